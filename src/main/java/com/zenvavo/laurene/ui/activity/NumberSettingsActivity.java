/*
 * Edits one numeric setting with an on-screen calculator keypad whose presses go to CalcCore,
 * while ScreenView draws the result. The intent supplies a title and a preference key, and
 * PreferenceEntry's mode for that key picks which unit buttons appear: length units, density units
 * or none. Every key press is followed by screenView.invalidate() so the display redraws. Done,
 * also reached by the hardware back key, sends code 14 and then saves. It finishes with RESULT_OK
 * only when the save returns non-null, and otherwise it shows an error dialog and stays open.
 */
package com.zenvavo.laurene.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.licensing.AppUtils;

import com.zenvavo.laurene.calccore.CalcCore;
import com.zenvavo.laurene.ui.view.ScreenView;
import com.zenvavo.laurene.ui.view.UIButton;
import com.zenvavo.laurene4050.R;

public class NumberSettingsActivity extends AppCompatActivity {
    ScreenView screenView;
    /**
     * Preference key from the intent, used both to choose the unit layout and to save the value.
     */
    String key;


    private void pressBackspace() {
        // The backspace code comes from an integer resource; both a double-tap and a right swipe
        // on the screen call this.
        CalcCore.KeyPress(getResources().getInteger(R.integer.calculator_key_backspace), false);
        screenView.invalidate();
    }

    public void Done(View v) {
        // Sends code 14, the same code the hardware EQUALS key sends, before the value is saved.
        CalcCore.KeyPress(14,false);

        // A null result from save keeps the activity open with a dialog; the OK button only
        // refreshes the display so the user can keep editing.
        if (SettingsActivity.PreferenceEntry.save(getBaseContext(),key,0) == null) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Dialog);
            dialog.setTitle(getBaseContext().getString(R.string.numbersettings_error));
            dialog.setMessage(getBaseContext().getString(R.string.numbersettings_invaliddim));
            dialog.setNeutralButton(getBaseContext().getString(R.string.numbersettings_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    CalcCore.updateDisplay();
                    screenView.invalidate();
                }
            });
            dialog.show();
        }else {
            // The original intent is returned as the result data, so the caller gets back its own
            // extras.
            setResult(Activity.RESULT_OK, getIntent());
            finish();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_number_settings);

        TextView headerTitle=(TextView)findViewById(R.id.SettingsTitle);
        headerTitle.setText(getIntent().getStringExtra("TITLE"));
        headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        screenView=(ScreenView)findViewById(R.id.numscreen);

        // Swipe left and long press are given empty handlers, so only double-tap and swipe right
        // do anything.
        screenView.setTouchEvent(new   ScreenView.TouchListener() {
            @Override
            public void onSwipeLeft() {
            }

            @Override
            public void onDoubleTap() {
                pressBackspace();
            }

            @Override
            public void onSwipeRight() {
                pressBackspace();
            }

            @Override
            public void onLongPress() {
            }
        });

        setTitle(getIntent().getStringExtra("TITLE"));

        key=getIntent().getStringExtra("KEY");
        SettingsActivity.PreferenceEntry set=new SettingsActivity.PreferenceEntry(key);

        // Modes other than 1, 2 and 3 leave the eight unit buttons as the layout defines them.
        switch (set.mode) {
            // Metric units get key codes 30 to 32 and imperial units get 35 to 37. buttons8 is
            // only relabelled "/" and keeps whatever key code the layout gave it.
            case 1: // Length
                ((UIButton) findViewById(R.id.buttons1)).setText("m");
                ((UIButton) findViewById(R.id.buttons1)).setKeyCode(30);
                ((UIButton) findViewById(R.id.buttons2)).setText("cm");
                ((UIButton) findViewById(R.id.buttons2)).setKeyCode(31);
                ((UIButton) findViewById(R.id.buttons3)).setText("mm");
                ((UIButton) findViewById(R.id.buttons3)).setKeyCode(32);
                findViewById(R.id.buttons4).setVisibility(View.INVISIBLE);

                ((UIButton) findViewById(R.id.buttons5)).setText("Yds");
                ((UIButton) findViewById(R.id.buttons5)).setKeyCode(35);
                ((UIButton) findViewById(R.id.buttons6)).setText("Feet");
                ((UIButton) findViewById(R.id.buttons6)).setKeyCode(36);
                ((UIButton) findViewById(R.id.buttons7)).setText("Inch");
                ((UIButton) findViewById(R.id.buttons7)).setKeyCode(37);
                ((UIButton) findViewById(R.id.buttons8)).setText("/");
                break;
            // Density buttons get negative codes -30 to -34, which keyClickListener turns into
            // unit selections instead of key presses.
            case 3: // Density
                ((UIButton) findViewById(R.id.buttons1)).setText("MT/m\u00B3");
                ((UIButton) findViewById(R.id.buttons1)).setKeyCode(-30);
                ((UIButton) findViewById(R.id.buttons2)).setText("kg/m\u00B3");
                ((UIButton) findViewById(R.id.buttons2)).setKeyCode(-31);
                findViewById(R.id.buttons3).setVisibility(View.INVISIBLE);
                findViewById(R.id.buttons4).setVisibility(View.INVISIBLE);

                ((UIButton) findViewById(R.id.buttons5)).setText("T/Yd\u00B3");
                ((UIButton) findViewById(R.id.buttons5)).setKeyCode(-32);
                ((UIButton) findViewById(R.id.buttons6)).setText("Lb/Yd\u00B3");
                ((UIButton) findViewById(R.id.buttons6)).setKeyCode(-33);
                ((UIButton) findViewById(R.id.buttons7)).setText("Lb/Ft\u00B3");
                ((UIButton) findViewById(R.id.buttons7)).setKeyCode(-34);
                findViewById(R.id.buttons8).setVisibility(View.INVISIBLE);
                break;
            // Mode 2 hides all eight unit buttons, leaving only digits, the decimal point, clear
            // and backspace.
            case 2:
                findViewById(R.id.buttons1).setVisibility(View.INVISIBLE);
                findViewById(R.id.buttons2).setVisibility(View.INVISIBLE);
                findViewById(R.id.buttons3).setVisibility(View.INVISIBLE);
                findViewById(R.id.buttons4).setVisibility(View.INVISIBLE);

                findViewById(R.id.buttons5).setVisibility(View.INVISIBLE);
                findViewById(R.id.buttons6).setVisibility(View.INVISIBLE);
                findViewById(R.id.buttons7).setVisibility(View.INVISIBLE);
                findViewById(R.id.buttons8).setVisibility(View.INVISIBLE);
                break;
        }

        // The array lists 21 button ids followed by two -1 placeholders, which the loop below
        // skips. Hidden unit buttons still receive listeners.
        int keys[]={
                R.id.buttons1,
                R.id.buttons2,
                R.id.buttons3,
                R.id.buttons4,
                R.id.buttonsClear,

                R.id.buttons5,
                R.id.buttons6,
                R.id.buttons7,
                R.id.buttons8,
                R.id.buttonsBKSP,

                R.id.buttonsN7,
                R.id.buttonsN8,
                R.id.buttonsN9,

                R.id.buttonsN4,
                R.id.buttonsN5,
                R.id.buttonsN6,

                R.id.buttonsN1,
                R.id.buttonsN2,
                R.id.buttonsN3,

                R.id.buttonsN0,
                R.id.buttonsNDOT,

                -1,
                -1
        };

        for (int i=0; i<keys.length; i++) {
            if (keys[i] < 0)
                continue;

            // Every listed view is cast to UIButton, because the click listener reads its key
            // code.
            UIButton button=(UIButton)findViewById(keys[i]);
            button.setOnClickListener(keyClickListener);
            button.setOnTouchListener(touchListener);
        }
    }


    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        public boolean onTouch(View view, MotionEvent e) {
            // Vibrates on ACTION_DOWN only, and returning false lets the click listener still fire
            // on release.
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    AppUtils.vibrate(NumberSettingsActivity.this.getBaseContext());
                    break;
            }

            return false;
        }
    };

    private final View.OnClickListener keyClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            UIButton button = (UIButton) v;
            int keyCode = button.getKeyCode();

            // negative key codes select a density unit instead of pressing a key
            if (keyCode < 0)
                switch (keyCode) {
                    case -34:
                        CalcCore.setStackUnit(4);
                        keyCode = -1;
                        break;
                    case -33:
                        CalcCore.setStackUnit(3);
                        keyCode = -1;
                        break;
                    case -32:
                        CalcCore.setStackUnit(2);
                        keyCode = -1;
                        break;
                    case -31:
                        CalcCore.setStackUnit(1);
                        keyCode = -1;
                        break;
                    case -30:
                        CalcCore.setStackUnit(0);
                        keyCode = -1;
                        break;
                }

            // Negative codes, including any that match no case, only refresh the display after the
            // unit change.
            if (keyCode >= 0)
                CalcCore.KeyPress(keyCode, false);
            else
                CalcCore.updateDisplay();

            screenView.invalidate();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back runs the same save path as Done, so it does not leave the screen while the
                // value fails to save.
                Done(null);
                return true;
            // Digit keys send their own digit as the key code. Clear, equals, delete, minus and
            // plus map to 46, 14, 39, 10 and 11.
            case KeyEvent.KEYCODE_0:
                CalcCore.KeyPress(0,false);
                screenView.invalidate();
                return true;
            case KeyEvent.KEYCODE_1:
                CalcCore.KeyPress(1,false);
                screenView.invalidate();
                return true;
            case KeyEvent.KEYCODE_2:
                CalcCore.KeyPress(2,false);
                screenView.invalidate();
                return true;
            case KeyEvent.KEYCODE_3:
                CalcCore.KeyPress(3,false);
                screenView.invalidate();
                return true;
            case KeyEvent.KEYCODE_4:
                CalcCore.KeyPress(4,false);
                screenView.invalidate();
                return true;
            case KeyEvent.KEYCODE_5:
                CalcCore.KeyPress(5,false);
                screenView.invalidate();
                return true;
            case KeyEvent.KEYCODE_6:
                CalcCore.KeyPress(6,false);
                screenView.invalidate();
                return true;
            case KeyEvent.KEYCODE_7:
                CalcCore.KeyPress(7,false);
                screenView.invalidate();
                return true;
            case KeyEvent.KEYCODE_8:
                CalcCore.KeyPress(8,false);
                screenView.invalidate();
                return true;
            case KeyEvent.KEYCODE_9:
                CalcCore.KeyPress(9,false);
                screenView.invalidate();
                return true;
            case KeyEvent.KEYCODE_CLEAR:
                CalcCore.KeyPress(46,false);
                screenView.invalidate();
                return true;
            case KeyEvent.KEYCODE_EQUALS:
                CalcCore.KeyPress(14,false);
                screenView.invalidate();
                return true;
            case KeyEvent.KEYCODE_DEL:
                CalcCore.KeyPress(39,false);
                screenView.invalidate();
                return true;
            case KeyEvent.KEYCODE_MINUS:
                CalcCore.KeyPress(10,false);
                screenView.invalidate();
                return true;
            case KeyEvent.KEYCODE_PLUS:
                CalcCore.KeyPress(11,false);
                screenView.invalidate();
                return true;
        }
        // Keys not listed keep the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
