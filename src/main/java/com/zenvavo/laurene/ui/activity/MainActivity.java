package com.zenvavo.laurene.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import app.licensing.AppUtils;
import data.ConsentManager;
import utils.DisplayUtils;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zenvavo.laurene4050.R;
import com.zenvavo.laurene.calccore.CalcCore;
import com.zenvavo.laurene.data.UnitModel;
import com.zenvavo.laurene.ui.view.CalculatorKeyButton;
import com.zenvavo.laurene.ui.view.LabelButton;
import com.zenvavo.laurene.ui.view.LaureneLayout;
import com.zenvavo.laurene.ui.view.ScreenView;
import com.zenvavo.laurene.ui.view.UIButton;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MainActivity extends BaseMainActivity {
  private LaureneLayout laureneLayout;
  
  /******************************************************************************
   *
   * Lifecycle
   *
   ******************************************************************************/
  @Override
  public void onCreate(Bundle saved) {
    super.onCreate(saved);
    // All views are found and wired in updateCalculator, so onCreate does nothing else after the
    // base setup.
    updateCalculator();
  }

  /**
   * Back from the settings: a setting such as "LegacyMode" may change the keypad, so the screen is
   * set up again.
   */
  @Override
  protected void onSettingsAccessed() {
    updateCalculator();
  }

  /******************************************************************************
   *
   * Keypad
   *
   ******************************************************************************/
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // KeyPress takes CalcCore's own key codes, not Android keycodes. Digits pass 0–9 unchanged and
    // other keys use the core's numbers. Handled keys redraw the screen and consume the event.
    // Unhandled keys go to the base class.
    switch (keyCode) {
      case KeyEvent.KEYCODE_0 : {
        CalcCore.KeyPress(0, true);
        screenView.invalidate();
        return true;
      }
      case KeyEvent.KEYCODE_1 : {
        CalcCore.KeyPress(1, true);
        screenView.invalidate();
        return true;
      }
      case KeyEvent.KEYCODE_2 : {
        CalcCore.KeyPress(2, true);
        screenView.invalidate();
        return true;
      }
      case KeyEvent.KEYCODE_3 : {
        CalcCore.KeyPress(3, true);
        screenView.invalidate();
        return true;
      }
      case KeyEvent.KEYCODE_4 : {
        CalcCore.KeyPress(4, true);
        screenView.invalidate();
        return true;
      }
      case KeyEvent.KEYCODE_5 : {
        CalcCore.KeyPress(5, true);
        screenView.invalidate();
        return true;
      }
      case KeyEvent.KEYCODE_6 : {
        CalcCore.KeyPress(6, true);
        screenView.invalidate();
        return true;
      }
      case KeyEvent.KEYCODE_7 : {
        CalcCore.KeyPress(7, true);
        screenView.invalidate();
        return true;
      }
      case KeyEvent.KEYCODE_8 : {
        CalcCore.KeyPress(8, true);
        screenView.invalidate();
        return true;
      }
      case KeyEvent.KEYCODE_9 : {
        CalcCore.KeyPress(9, true);
        screenView.invalidate();
        return true;
      }
      case KeyEvent.KEYCODE_PLUS : {
        CalcCore.KeyPress(11, true);
        screenView.invalidate();
        return true;
      }
      case KeyEvent.KEYCODE_EQUALS : {
        CalcCore.KeyPress(14, true);
        screenView.invalidate();
        return true;
      }
      case KeyEvent.KEYCODE_DEL : {
        CalcCore.KeyPress(39, true);
        screenView.invalidate();
        return true;
      }
      case KeyEvent.KEYCODE_MINUS : {
        CalcCore.KeyPress(10, true);
        screenView.invalidate();
        return true;
      }
      case KeyEvent.KEYCODE_CLEAR : {
        CalcCore.KeyPress(46, true);
        screenView.invalidate();
        return true;
      }
      default : {
        return super.onKeyDown(keyCode, event);
      }
    }
  }
  
  /******************************************************************************
   *
   * updateCalculator
   *
   ******************************************************************************/
  @Override
  protected void updateCalculator() {
    // This must run first, because every findViewById below searches the content view it sets.
    // Because it calls setContentView again, each run of updateCalculator replaces the whole view
    // tree.
    loadLayout();
    

    
    laureneLayout = findViewById(R.id.mainlayout);
    
    screenView = (ScreenView)findViewById(R.id.screen);
    
    screenView.setShowScreenIcons();
    
    screenView.setTouchEvent(new ScreenView.TouchListener() {
      @Override
      public void onDoubleTap() {
        pressBackspace();
      }
      @Override
      public void onLongPress() {
        AppUtils.vibrate(getBaseContext());
        Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.display_copy);
        screenView.startAnimation(animation1);
        // The annunciator state is saved before setIsWarning changes it. The isCopying check stops
        // a second long press from saving the warning state over it.
        if (!screenView.isCopying()) {
          screenView.setSavedUAnnunc(screenView.UAnnunc());
          screenView.setIsWarning();
          screenView.setIsCopying(true);
        }
        // DisplayCopy runs and the UnitModel is built while the context saved here is in effect.
        // The context is restored only after both.
        SettingsActivity.saveContext(getBaseContext());
        CalcCore.DisplayCopy();
        ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        UnitModel unitModel = new UnitModel(true);
        SettingsActivity.restoreContext(getBaseContext());
        String display = unitModel.numberWithUnitString(0).trim();
        // Converts HTML superscripts to plain text. For example, "12  m<sup>2</sup>" becomes "12
        // m^2". With a degree sign the tag is dropped instead. Repeated spaces collapse to one. An
        // empty display skips this step and an empty string is copied.
        if (display.length() > 0) {
          if (!display.contains("°"))
            display = display.replace("<sup>", "^");
          else
            display = display.replace("<sup>", "");
          display = display.replace("</sup>", "");
          while (display.contains("  "))
            display = display.replace("  ", " ");
        }
        ClipData clip = ClipData.newPlainText("display", DisplayUtils.commaFormattedDisplay(display, getApplicationContext()));
        clipboard.setPrimaryClip(clip);
      }
      @Override
      public void onSwipeLeft() {
      }
      @Override
      public void onSwipeRight() {
        pressBackspace();
      }
    });
    
    // This needs laureneLayout, found above, because the label views are added to it.
    setUpButtons();
    screenView.invalidate();
    
    drawerLayout = findViewById(R.id.drawer_main_menu);

    setUpBottomBar(R.id.bottom_nav_home);

    updateFS(ConsentManager.getInstance().isFullScreenMode(this));

  }
  
  /******************************************************************************
   * Helpers
   ******************************************************************************/
  private void loadLayout() {
    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    if (sharedPref.getBoolean("LegacyMode", false)) {
      setContentView(R.layout.activity_main_legacy);
    }
    else {
      setContentView(R.layout.activity_main);
    }
  }
  
  private void setUpButtons() {
    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

    // Legacy table: position i is the key index given to CalculatorKeyButton. The 31 entries of -1
    // fill indices 39–69, which places button70 at index 70 and button71 at 71.
    int[] buttonIDs = {
        R.id.button0,
        R.id.button1,
        R.id.button2,
        R.id.button3,
        R.id.button4,
        R.id.button5,
        R.id.button6,
        R.id.button7,
        R.id.button8,
        R.id.button9,
        R.id.button10,
        R.id.button11,
        R.id.button12,
        R.id.button13,
        R.id.button14,
        R.id.button15,
        R.id.button16,
        R.id.button17,
        R.id.button18,
        R.id.button19,
        R.id.button20,
        R.id.button21,
        R.id.button22,
        R.id.button23,
        R.id.button24,
        R.id.button25,
        R.id.button26,
        R.id.button27,
        R.id.button28,
        R.id.button29,
        R.id.button30,
        R.id.button31,
        R.id.button32,
        R.id.button33,
        R.id.button34,
        R.id.button35,
        R.id.button36,
        R.id.button37,
        R.id.button38,
        -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
        -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
        -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
        -1, R.id.button70, R.id.button71
    };

    // Standard table: 39 ids at indices 0–38, then seven -1 entries, so button46 sits at index 46.
    int[] stdButtonIDs = {
        R.id.button0,
        R.id.button1,
        R.id.button2,
        R.id.button3,
        R.id.button4,
        R.id.button5,
        R.id.button6,
        R.id.button7,
        R.id.button8,
        R.id.button9,
        R.id.button10,
        R.id.button11,
        R.id.button12,
        R.id.button13,
        R.id.button14,
        R.id.button15,
        R.id.button16,
        R.id.button17,
        R.id.button18,
        R.id.button19,
        R.id.button20,
        R.id.button21,
        R.id.button22,
        R.id.button23,
        R.id.button24,
        R.id.button25,
        R.id.button26,
        R.id.button27,
        R.id.button28,
        R.id.button29,
        R.id.button30,
        R.id.button31,
        R.id.button32,
        R.id.button33,
        R.id.button34,
        R.id.button35,
        R.id.button36,
        R.id.button37,
        R.id.button38,
        -1, -1, -1, -1, -1, -1, -1, R.id.button46
    };
    
    // This must follow the same LegacyMode choice as loadLayout. An id missing from the inflated
    // layout gives a null button below.
    if (!sharedPref.getBoolean("LegacyMode", false))
      buttonIDs = stdButtonIDs;
    
    XmlPullParserFactory factory;
    
    try {
      factory = XmlPullParserFactory.newInstance();
      
      factory.setNamespaceAware(true);
      XmlPullParser xpp = factory.newPullParser();
      // The labels are read in table order, one label block for each non-negative entry. The label
      // file and the ID table must list keys in the same order.
      if (sharedPref.getBoolean("LegacyMode", false)) 
        xpp.setInput(getAssets().open("legacylabels.xml"), "utf-8");
      else
        xpp.setInput(getAssets().open("labels.xml"), "utf-8");
      
      for (int i = 0; i < buttonIDs.length; i++) {
        
        // Unused slots consume no label, so the parser stays lined up with the real buttons.
        if (buttonIDs[i] < 0)
          continue;
        
        UIButton button =  (UIButton)findViewById(buttonIDs[i]);
        button.setOnClickListener(keyClickListener);
        button.setOnTouchListener(keyTouchListener);
        button.setOnLongClickListener(keyLongClickListener);
        button.setLongClickable(true);
        
        String tagName = "";
        String fnName = "";
        String fnInv = "";
        boolean inv = false;
        int eventType;
        
        // read the next key's label: "string", or "string1"/"string2" inside an "invert" key
        while (true) {
          
          eventType = xpp.next();
          
          if (eventType == XmlPullParser.START_TAG) {
            tagName = xpp.getName();
            if (tagName.equals("invert"))
              inv = true;
          }
          // Clearing tagName stops later text events from overwriting the first label before
          // string2 starts.
          if (inv & (eventType == XmlPullParser.TEXT) & (tagName.equals("string1"))) {
            fnName = xpp.getText();
            tagName = "";
          }
          if ((!inv) & (eventType == XmlPullParser.TEXT) & (tagName.equals("string"))) {
            fnName = xpp.getText();
            break; // plain key
          }
          if (inv & (eventType == XmlPullParser.TEXT) & (tagName.equals("string2"))) {
            fnInv = xpp.getText();
            break; // inverted key
          }
        }
        
        // An overlay label is added to the main layout and tied to its button through
        // setReference.
        LabelButton button2 = new LabelButton(getBaseContext());
        button2.setText(fnName);
        button2.setReference(button);
        laureneLayout.addView(button2);
        
        CalculatorKeyButton displayButton;
        if (!inv)
          displayButton = new CalculatorKeyButton(button, button2, fnName, i);
        else
          displayButton = new CalculatorKeyButton(button, button2, fnName, fnInv, i);  
        
        // The key button is stored under its view id, not under its key index.
        keyButtons.put(buttonIDs[i], displayButton);
      }

    } catch (IOException | XmlPullParserException ignored) { }
    
  }
  
}
