package com.zenvavo.laurene.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.startup.InitializationProvider;

import com.zenvavo.laurene.ui.view.ScreenView;
import com.zenvavo.laurene.ui.view.UIButton;
import com.zenvavo.laurene4050.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.billing.TestBilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen and the number settings screen, opened from the started calculator: showing,
 * changing and resetting the engine's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void startCalculator() throws Exception {
        TestBilling.reset(context);
        Robolectric.setupContentProvider(InitializationProvider.class, context.getPackageName() + ".androidx-startup");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        main = (MainActivity) Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Conv + Rcl (key 19) opens the settings, as request 2. */
    private ActivityController<SettingsActivity> openSettings() {
        main.findViewById(R.id.button16).performClick();
        main.findViewById(R.id.button19).performClick();
        Intent intent = nextStarted();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup();
    }

    private static void change(Preference pref, Object value) {
        assertTrue(pref.getOnPreferenceChangeListener().onPreferenceChange(pref, value));
    }

    @Test
    public void showsEachSettingWithItsValue() {
        SettingsActivity settings = openSettings().get();
        assertEquals("1/16", settings.findPreference("FractionResolution").getSummary().toString());
        assertEquals("16 in", settings.findPreference("OnCenter").getSummary().toString());
        assertEquals("0", settings.findPreference("UnitCost").getSummary().toString());
        assertTrue(settings.findPreference("Density").getSummary().toString().startsWith("4050 lb/yd"));
        assertNotNull(settings.findViewById(R.id.PrefsDone));
    }

    /** Back on the calculator, LegacyMode switches the keypad and the fraction setting the display. */
    @Test
    public void listAndCheckBoxChangesReachTheCalculator() {
        ActivityController<SettingsActivity> controller = openSettings();
        SettingsActivity settings = controller.get();
        ListPreference fraction = (ListPreference) settings.findPreference("FractionResolution");
        change(fraction, "0");
        assertEquals("1/2", fraction.getSummary().toString());
        CheckBoxPreference legacy = (CheckBoxPreference) settings.findPreference("LegacyMode");
        change(legacy, true);
        legacy.setChecked(true);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).contains("context0"));
        // A device's order: the settings pause, the calculator gets the result, then the settings go.
        controller.pause();
        shadowOf(main).receiveResult(new Intent(main, SettingsActivity.class), Activity.RESULT_OK, null);
        controller.stop().destroy();

        assertNotNull(main.findViewById(R.id.button70));
        ScreenView screen = main.findViewById(R.id.screen);
        for (int id : new int[]{R.id.button5, R.id.button37, R.id.button3, R.id.button38, R.id.button8, R.id.button37}) {
            main.findViewById(id).performClick();
        }
        main.findViewById(R.id.button14).performClick();
        assertEquals("5-1/2 in", screen.getDisplayText());
    }

    /** A length setting is entered on its own keypad; a value that is not a length is refused. */
    @Test
    public void numberSettingEntryAndInvalidValue() {
        SettingsActivity settings = openSettings().get();
        Preference onCenter = settings.findPreference("OnCenter");
        assertTrue(onCenter.getOnPreferenceClickListener().onPreferenceClick(onCenter));
        Intent intent = nextStarted();
        assertEquals("OnCenter", intent.getStringExtra("KEY"));

        NumberSettingsActivity numbers = Robolectric.buildActivity(NumberSettingsActivity.class, intent).setup().get();
        assertEquals("m", ((UIButton) numbers.findViewById(R.id.buttons1)).getText().toString());
        numbers.findViewById(R.id.buttonsN2).performClick();
        numbers.Done(null);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.numbersettings_invaliddim), shadowOf(error).getMessage().toString());
        assertFalse(numbers.isFinishing());

        error.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        numbers.findViewById(R.id.buttonsN2).performClick();
        numbers.findViewById(R.id.buttonsN4).performClick();
        numbers.findViewById(R.id.buttons7).performClick();
        numbers.Done(null);
        assertTrue(numbers.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(numbers).getResultCode());
        shadowOf(settings).receiveResult(intent, Activity.RESULT_OK, shadowOf(numbers).getResultIntent());
        assertEquals("24 in", onCenter.getSummary().toString());
    }

    /** Each preference status gives its entry mode: plain number hides the unit keys, density shows its units. */
    @Test
    public void statusesGiveTheirEntryModes() {
        assertEquals(1, new SettingsActivity.PreferenceEntry("TreadWidth").mode);
        assertEquals(2, new SettingsActivity.PreferenceEntry("UnitCost").mode);
        assertEquals(3, new SettingsActivity.PreferenceEntry("Density").mode);
        SettingsActivity.PreferenceEntry legacy = new SettingsActivity.PreferenceEntry("LegacyMode");
        assertTrue(legacy.isBoolean());
        assertTrue(new SettingsActivity.PreferenceEntry("Unknown").isMissing());

        Intent cost = new Intent(context, NumberSettingsActivity.class).putExtra("KEY", "UnitCost");
        NumberSettingsActivity plain = Robolectric.buildActivity(NumberSettingsActivity.class, cost).setup().get();
        assertEquals(View.INVISIBLE, plain.findViewById(R.id.buttons1).getVisibility());

        Intent density = new Intent(context, NumberSettingsActivity.class).putExtra("KEY", "Density");
        NumberSettingsActivity dens = Robolectric.buildActivity(NumberSettingsActivity.class, density).setup().get();
        assertEquals("kg/m\u00B3", ((UIButton) dens.findViewById(R.id.buttons2)).getText().toString());
        dens.findViewById(R.id.buttonsN1).performClick();
        dens.findViewById(R.id.buttons2).performClick();
        assertTrue(((ScreenView) dens.findViewById(R.id.numscreen)).getDisplayText().contains("kg/m"));
    }

    @Test
    public void factoryResetRestoresDefaults() {
        ActivityController<SettingsActivity> controller = openSettings();
        SettingsActivity settings = controller.get();
        change(settings.findPreference("FractionResolution"), "5");
        assertEquals(5, new SettingsActivity.PreferenceEntry("FractionResolution").value);

        Preference reset = settings.findPreference("Reset");
        reset.getOnPreferenceClickListener().onPreferenceClick(reset);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.factory_reset_dialog_message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(settings.isFinishing());
        assertEquals(3, new SettingsActivity.PreferenceEntry("FractionResolution").value);
        assertEquals("3", PreferenceManager.getDefaultSharedPreferences(context).getString("FractionResolution", null));
    }
}
