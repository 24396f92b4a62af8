package com.zenvavo.laurene.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.billing.BillingManager;
import app.billing.TestBilling;
import billing.model.LocalStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app starts from the manifest's launcher and shows the calculator; the layout choice, the key
 * labels and the start-up gate's branches.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static final long DAY = 24L * 3600 * 1000;
    private final Context context = RuntimeEnvironment.getApplication();

    private ActivityController<? extends Activity> controller;

    /** The purchase stack's singletons keep the previous test's application and purchases. */
    @Before
    public void forgetPurchaseState() throws Exception {
        for (Class<?> c : new Class<?>[]{LocalStore.class, BillingManager.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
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

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        return await(condition, 200);
    }

    private static boolean await(BooleanSupplier condition, int tries) throws InterruptedException {
        for (int i = 0; i < tries; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(25);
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

    private final List<String> started = new ArrayList<>();

    /** Runs the looper for a while and returns the screens started so far. */
    private List<String> started() throws InterruptedException {
        await(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                started.add(next.getComponent() == null ? String.valueOf(next) : next.getComponent().getClassName());
            }
            return !started.isEmpty();
        }, 20);
        return started;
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

    @Test
    public void gateUnpaidOpensSubscription() throws Exception {
        MainActivity activity = start();
        assertTrue(await(() -> activity.licenseFailed && activity.receiptValidated));
        assertEquals(Collections.singletonList(SubscriptionActivity.class.getName()), started());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mysubscription).getVisibility());
    }

    @Test
    public void gatePaidStaysOnCalculator() throws Exception {
        TestBilling.setPaid(context);
        MainActivity activity = start();
        assertTrue(await(() -> activity.licenseFailed && activity.receiptValidated));
        assertTrue(started().isEmpty());
    }

    /** An expired subscription warns once per expiry date, then the subscription screen opens. */
    @Test
    public void gateExpiredWarnsOnceThenSubscription() throws Exception {
        TestBilling.setSubscription(context, new Date(System.currentTimeMillis() - 10 * DAY), true);
        MainActivity activity = start();
        assertTrue(await(() -> activity.licenseFailed && activity.receiptValidated));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.warning_subscription_expired), shadowOf(dialog).getMessage().toString());
        assertTrue(started().isEmpty());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        started.clear();
        assertEquals(Collections.singletonList(SubscriptionActivity.class.getName()), started());
    }

    /** Within five days of expiry and offline: the grace warning only, no subscription screen. */
    @Test
    public void gateGracePeriodOfflineWarns() throws Exception {
        TestBilling.setSubscription(context, new Date(System.currentTimeMillis() - 2 * DAY), true);
        shadowOf(context.getSystemService(ConnectivityManager.class)).clearAllNetworks();
        MainActivity activity = start();
        assertTrue(await(() -> activity.licenseFailed && activity.receiptValidated));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Your subscription could not be checked"));
        assertTrue(started().isEmpty());
    }

    /** Before subscriptions the licence check runs; its refusal shows the unlicensed dialog. */
    @Test
    public void gateLicenceRefusedShowsUnlicensedDialog() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.pref_subscription_migration_phase), "BeforeSubscriptions").commit();
        MainActivity activity = start();
        assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.unlicensed_dialog_body), shadowOf(dialog).getMessage().toString());
        assertFalse(activity.receiptValidated);
    }
}
