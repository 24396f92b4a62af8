package com.zenvavo.laurene.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;
import androidx.startup.InitializationProvider;

import com.zenvavo.laurene.ui.view.LabelButton;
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
import org.robolectric.shadows.ShadowDialog;


import app.billing.TestBilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app starts from the manifest's launcher and shows the calculator; the layout choice, the key
 * labels, and the licence check of the start-up gate (its subscription branches: SubscriptionGateTest).
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private ActivityController<? extends Activity> controller;

    @Before
    public void forgetPurchaseState() throws Exception {
        TestBilling.reset(context);
    }

    /** Starts the manifest's launcher activity, as a launcher does. */
    private MainActivity start() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class, context.getPackageName() + ".androidx-startup");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(cls, launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return (MainActivity) controller.get();
    }

    /** Whether an alert with this title was shown during the test. */
    private boolean shown(int titleId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && shadowOf((AlertDialog) dialog).getTitle() != null
                    && context.getString(titleId).equals(shadowOf((AlertDialog) dialog).getTitle().toString())) {
                return true;
            }
        }
        return false;
    }

    private static String labelOf(Activity activity, int buttonId) {
        ViewGroup layout = activity.findViewById(R.id.mainlayout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof LabelButton && ((LabelButton) child).getReference().getId() == buttonId) {
                return ((LabelButton) child).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void startsFromLauncherWithDisplayAndKeys() throws Exception {
        MainActivity activity = start();
        ScreenView screen = activity.findViewById(R.id.screen);
        assertNotNull(screen);
        assertEquals("0", screen.getDisplayText());
        int[] ids = {R.id.button0, R.id.button9, R.id.button14, R.id.button16, R.id.button38, R.id.button46};
        for (int id : ids) {
            assertTrue(activity.findViewById(id) instanceof UIButton);
        }
        assertNull(activity.findViewById(R.id.button70));
        assertNotNull(activity.findViewById(R.id.drawer_main_menu));
        assertTrue(activity.findViewById(R.id.bottom_nav_home).isSelected());

        activity.findViewById(R.id.button1).performClick();
        activity.findViewById(R.id.button2).performClick();
        assertEquals("12", screen.getDisplayText());
        activity.findViewById(R.id.button46).performClick();
        assertEquals("0", screen.getDisplayText());

        activity.findViewById(R.id.bottom_nav_notes).performClick();
        Intent notes = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.zenvavo.laurene.ui.activity.NotesActivity", notes.getComponent().getClassName());
    }

    private static void touch(View view, int action, float x, long downTime, long time) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Double tap and a swipe to the right on the display each delete the last digit keyed. */
    @Test
    public void displayGesturesDeleteTheLastDigit() throws Exception {
        MainActivity activity = start();
        ScreenView screen = activity.findViewById(R.id.screen);
        for (int id : new int[]{R.id.button1, R.id.button2, R.id.button3}) {
            activity.findViewById(id).performClick();
        }
        long t = SystemClock.uptimeMillis();
        touch(screen, MotionEvent.ACTION_DOWN, 20, t, t);
        touch(screen, MotionEvent.ACTION_UP, 20, t, t + 30);
        touch(screen, MotionEvent.ACTION_DOWN, 20, t + 80, t + 80);
        touch(screen, MotionEvent.ACTION_UP, 20, t + 80, t + 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12", screen.getDisplayText());

        t += 1000;
        touch(screen, MotionEvent.ACTION_DOWN, 20, t, t);
        touch(screen, MotionEvent.ACTION_MOVE, 300, t, t + 40);
        touch(screen, MotionEvent.ACTION_UP, 600, t, t + 80);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", screen.getDisplayText());
    }

    @Test
    public void keyLabelsComeFromTheLabelFile() throws Exception {
        MainActivity activity = start();
        assertEquals("Tape", labelOf(activity, R.id.button14));
        assertEquals("Prefs", labelOf(activity, R.id.button19));
        assertEquals(" ", labelOf(activity, R.id.button0));
    }

    /** LegacyMode, written as the settings screen writes it, gives the legacy keypad on the next start. */
    @Test
    public void legacyModeSettingPicksLegacyKeypadWithClearAndHelpAt70And71() throws Exception {
        MainActivity first = start();
        assertNotNull(SettingsActivity.PreferenceEntry.save(first, "LegacyMode", 1));
        controller.pause().stop().destroy();

        MainActivity activity = start();
        assertNotNull(activity.findViewById(R.id.button70));
        assertNull(activity.findViewById(R.id.button46));
        assertEquals("Tape", labelOf(activity, R.id.button14));
        assertEquals(" ", labelOf(activity, R.id.button71));
        ScreenView screen = activity.findViewById(R.id.screen);
        activity.findViewById(R.id.button7).performClick();
        activity.findViewById(R.id.button70).performClick();
        assertEquals("0", screen.getDisplayText());
        // Key 71 is Help: a long press opens its help page.
        activity.findViewById(R.id.button71).performLongClick();
        Intent help = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("Help", help.getStringExtra("FILE_NAME"));
    }

    /** After an update with no stored settings, the first start resets them to the defaults, once. */
    @Test
    public void firstRunAfterUpdateResetsSettings() throws Exception {
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.firstInstallTime = 1000L;
        info.lastUpdateTime = 2000L;
        start();
        assertTrue(shown(R.string.factory_reset_message_title));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("FirstRun", false));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).contains("context0"));

        ShadowDialog.getShownDialogs().clear();
        controller.pause().stop().destroy();
        start();
        assertFalse(shown(R.string.factory_reset_message_title));
    }

    /** The notes screen asks for a subscription (subCheckNeeded) unless the user has one. */
    @Test
    public void notesScreenNeedsASubscription() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class, context.getPackageName() + ".androidx-startup");
        Robolectric.buildActivity(NotesActivity.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());

        TestBilling.setPaid(context);
        Robolectric.buildActivity(NotesActivity.class).setup();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Before subscriptions the licence check runs; its refusal shows the unlicensed dialog. */
    @Test
    public void gateLicenceRefusedShowsUnlicensedDialog() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.pref_subscription_migration_phase), "BeforeSubscriptions").commit();
        MainActivity activity = start();
        assertTrue(SubscriptionGateTest.waitFor(() -> shown(R.string.unlicensed_dialog_title)));
        assertFalse(activity.receiptValidated);
    }
}
