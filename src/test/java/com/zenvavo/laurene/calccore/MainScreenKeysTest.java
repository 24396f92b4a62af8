package com.zenvavo.laurene.calccore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zenvavo.laurene.ui.activity.HelpActivity;
import com.zenvavo.laurene.ui.activity.MainActivity;
import com.zenvavo.laurene.ui.activity.NumberSettingsActivity;
import com.zenvavo.laurene.ui.activity.SettingsActivity;
import com.zenvavo.laurene.ui.activity.TapeActivity;
import com.zenvavo.laurene.ui.view.ScreenView;
import com.zenvavo.laurene4050.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Keys tapped on the started main screen (issues 3 and 4), the display read back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenKeysTest {
    static final int MINUS = 10, PLUS = 11, DOT = 12, TIMES = 13, EQ = 14, DIV = 15, CONV = 16, MPLUS = 17,
            MR = 18, RCL = 19, PITCH = 20, RISE = 21, RUN = 22, DIAG = 23, BDFT = 25, STAIRS = 26, CIRCLE = 27,
            M = 30, WEIGHT = 33, STOR = 34, YDS = 35, FEET = 36, INCH = 37, FRAC = 38, CLEAR = 46;
    MainActivity activity;
    ScreenView screen;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen = activity.findViewById(R.id.screen);
    }

    String tap(int... codes) {
        for (int c : codes) button(c).performClick();
        return screen.getDisplayText();
    }

    android.view.View button(int code) {
        return activity.findViewById(activity.getResources().getIdentifier("button" + code, "id", activity.getPackageName()));
    }

    @Test
    public void arithmeticFromKeysAndKeyboard() {
        assertEquals("18", tap(1, 2, PLUS, 3, TIMES, 2, EQ));
        assertEquals("Error", tap(5, DIV, 0, EQ));
        assertEquals("0", tap(CLEAR));
        for (int k : new int[]{KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_PLUS,
                KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_EQUALS})
            activity.onKeyDown(k, new KeyEvent(KeyEvent.ACTION_DOWN, k));
        assertEquals("10", screen.getDisplayText());
    }

    @Test
    public void dimensionsWithFractions() {
        assertEquals("5 ft 9-1/2 in", tap(5, FEET, 6, INCH, 1, FRAC, 2, PLUS, 3, INCH, EQ));
        assertEquals("11.5833 ft²", tap(TIMES, 2, FEET, EQ));
    }

    @Test
    public void conversions() {
        assertEquals("3 ft 0 in", tap(1, YDS, CONV, FEET));
        assertEquals("3.048 m", tap(CLEAR, 1, 0, FEET, CONV, M));
    }

    @Test
    public void memoryAndStoredValues() {
        assertEquals("8", tap(5, MPLUS, 3, MPLUS, CLEAR, MR));
        assertEquals(1, CalcCore.getMemoryAnnunc());
        tap(4, FEET, STOR, 2, CLEAR);
        assertEquals("4 ft 0 in", tap(RCL, 2));
    }

    @Test
    public void longPressCopiesTheDisplay() {
        tap(3, M, M);
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("3 m^2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("3 m²", screen.getDisplayText());
    }

    @Test
    public void longPressOpensKeyHelp() {
        button(PITCH).performLongClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("Pitch", help.getStringExtra("FILE_NAME"));
        tap(CONV);
        button(EQ).performLongClick();
        assertEquals("Tape", shadowOf(activity).getNextStartedActivity().getStringExtra("FILE_NAME"));
    }

    @Test
    public void convEqualsOpensTapeAndConv19Settings() {
        tap(2, PLUS, 3, EQ, CONV, EQ);
        Intent tape = shadowOf(activity).getNextStartedActivity();
        assertEquals(TapeActivity.class.getName(), tape.getComponent().getClassName());
        assertTrue(tape.getStringExtra("HTML").contains("<td align=right>5</td>"));
        tap(CONV, RCL);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void roofKeys() {
        tap(1, 0, INCH, RISE, 1, 2, INCH, RUN);
        assertEquals("10 in", tap(PITCH));
        assertEquals("39.81°", tap(PITCH));
        assertEquals("15-5/8 in", tap(DIAG));
    }

    @Test
    public void stairs() {
        assertEquals("14", tap(1, 0, 8, INCH, STAIRS, STAIRS));
        assertEquals("7-11/16 in", tap(STAIRS));
    }

    @Test
    public void circle() {
        assertEquals("31-7/16 in", tap(1, 0, INCH, CIRCLE, CIRCLE, CIRCLE));
    }

    @Test
    public void boardFeetAndCost() {
        assertEquals("8 bd ft", tap(2, BDFT, 6, BDFT, 8, BDFT));
        assertEquals("$20.00", tap(2, DOT, 5, CONV, DIV));
    }

    @Test
    public void weightWithTheDensityFromSettings() {
        assertEquals("4050 lb", tap(1, YDS, YDS, YDS, WEIGHT));
        Intent edit = new Intent(activity, NumberSettingsActivity.class).putExtra("KEY", "Density").putExtra("TITLE", "Density");
        NumberSettingsActivity density = Robolectric.buildActivity(NumberSettingsActivity.class, edit).setup().get();
        for (int id : new int[]{R.id.buttonsN2, R.id.buttonsN4, R.id.buttonsN0, R.id.buttonsN0, R.id.buttons2})
            density.findViewById(id).performClick();                  // 2400 kg/m³
        density.Done(null);
        assertTrue(density.isFinishing());
        assertEquals("2400 kg", tap(CLEAR, 1, M, M, M, WEIGHT));
    }
}
