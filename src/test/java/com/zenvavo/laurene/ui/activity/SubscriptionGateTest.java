package com.zenvavo.laurene.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import app.billing.TestBilling;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import vendor.VendorApiStandIn;

/** Issue 8, job 1: the subscription gate of the started app. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionGateTest {
    @Before
    public void setUp() throws Exception {
        TestBilling.reset(RuntimeEnvironment.getApplication());
        VendorApiStandIn.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        TestBilling.reset(RuntimeEnvironment.getApplication());
        VendorApiStandIn.stop();
        TestBilling.resetBus();
    }

    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean held = false;
        for (int i = 0; i < 500 && !(held = condition.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return held;
    }

    private MainActivity startApp() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.zenvavo.laurene4050.androidx-startup");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void unpaidUserIsSentToTheSubscriptionScreen() throws Exception {
        MainActivity main = startApp();
        ShadowActivity shadow = shadowOf(main);
        waitFor(() -> main.licenseFailed && main.receiptValidated);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(SubscriptionActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(9002, started.requestCode);
    }

    @Test
    public void paidUserPassesTheGate() throws Exception {
        TestBilling.setPaid(RuntimeEnvironment.getApplication());
        MainActivity main = startApp();
        waitFor(() -> main.licenseFailed && main.receiptValidated);
        assertTrue(main.licenseFailed && main.receiptValidated);
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            assertFalse(SubscriptionActivity.class.getName().equals(i.getComponent().getClassName()));
        }
        assertFalse(main.isFinishing());
    }

    private static final long DAY = 86_400_000L;

    @Test
    public void expiredSubscriptionIsWarnedOnceThenTheSubscriptionScreenOpens() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        TestBilling.setSubscription(context, new java.util.Date(System.currentTimeMillis() - 10 * DAY), false);
        MainActivity main = startApp();
        waitFor(() -> main.licenseFailed && main.receiptValidated);
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(com.zenvavo.laurene4050.R.string.warning_subscription_expired), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Once: the next check goes straight to the subscription screen.
        main.onActivityResult(9002, android.app.Activity.RESULT_CANCELED, null);
        main.onResume();
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineInTheGracePeriodWarnsAndKeepsTheCalculator() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        TestBilling.setSubscription(context, new java.util.Date(System.currentTimeMillis() - 2 * DAY), true);
        shadowOf(context.getSystemService(android.net.ConnectivityManager.class)).clearAllNetworks();
        MainActivity main = startApp();
        waitFor(() -> main.licenseFailed && main.receiptValidated);
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Your subscription could not be checked"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
