package com.zenvavo.laurene.ui.activity;

import static com.zenvavo.laurene.ui.activity.SubscriptionGateTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import app.billing.AuthApi;
import app.billing.TestBilling;
import app.billing.TestStore;

import com.zenvavo.laurene.LaureneApplication;
import com.zenvavo.laurene4050.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.Closeable;
import java.util.Date;

import vendor.VendorApiStandIn;

/** Issue 8, jobs 2-4: the subscription screen lists, buys and restores. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {
    private static final String MONTHLY = "com.zenvavo.laurene4050.subscription.monthly";
    private static final String YEARLY = "com.zenvavo.laurene4050.subscription.yearly";
    private final Context context = RuntimeEnvironment.getApplication();
    private Closeable vendor;

    @Before
    public void setUp() throws Exception {
        TestBilling.reset(context);
    }

    @After
    public void tearDown() throws Exception {
        if (vendor != null) vendor.close();
        VendorApiStandIn.stop();
        TestBilling.reset(context);
        TestBilling.resetBus();
    }

    /** Starts the app on the subscription screen and waits for the start-up purchase check. */
    private SubscriptionActivity start() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.zenvavo.laurene4050.androidx-startup");
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        LaureneApplication app = (LaureneApplication) context;
        waitFor(() -> Boolean.TRUE.equals(app.getTransactionPending().getValue()));
        return activity;
    }

    private static String lastDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void listsSubscriptionsWithTheirListingText() throws Exception {
        TestStore.install(context, new String[]{MONTHLY, "$4.99", "Monthly", "P1W"}, new String[]{YEARLY, "$39.99", "Yearly", null});
        SubscriptionActivity activity = start();
        ListView list = activity.findViewById(R.id.iap_options_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        View monthly = list.getAdapter().getView(0, null, list);
        assertEquals("$4.99", ((TextView) monthly.findViewById(R.id.iap_product_price)).getText().toString());
        assertEquals("Monthly", ((TextView) monthly.findViewById(R.id.iap_product_desc)).getText().toString());
        TextView trial = monthly.findViewById(R.id.iap_product_trial);
        assertEquals(View.VISIBLE, trial.getVisibility());
        assertEquals("7 Day free trial", trial.getText().toString());
        View yearly = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, yearly.findViewById(R.id.iap_product_trial).getVisibility());
    }

    @Test
    public void withoutAStoreBuyingTellsSoAndTheScreenStays() throws Exception {
        VendorApiStandIn.start(context);
        SubscriptionActivity activity = start();
        waitFor(() -> lastDialogMessage() != null);
        assertEquals(context.getString(R.string.screen_subscription_error_billing_unavailable), lastDialogMessage());
        activity.pressedPurchase(null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.subscription_product_not_selected), lastDialogMessage());
        assertFalse(activity.isFinishing());
        assertFalse(AuthApi.isSubscribed(context));

        activity.pressedPrivacy(null);
        assertEquals(context.getString(R.string.privacy_url), shadowOf(activity).getNextStartedActivity().getDataString());
        activity.pressedTerms(null);
        assertEquals(context.getString(R.string.terms_url), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void legacyAccessStartsAfterItsTerms() throws Exception {
        VendorApiStandIn.start(context);
        SubscriptionActivity activity = start();
        activity.pressedVerifyLegacy(null);
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.legacy_user_terms_dialog_message), String.valueOf(shadowOf(terms).getMessage()));
        terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ApplicationZendaLixActivity.class.getName(), request.intent.getComponent().getClassName());

        // A legacy user (the stand-in refuses everyone, so the test sets the account) comes back signed in.
        billing.model.Account account = new billing.model.Account("user@example.com", "id-token");
        billing.model.LocalStore.getInstance().setAccount(context, account);
        billing.model.LocalStore.getInstance().setEnabled(context, true);
        ApplicationZendaLixActivity legacy = Robolectric.buildActivity(ApplicationZendaLixActivity.class, request.intent).setup().get();
        android.os.Bundle result = new android.os.Bundle();
        result.putSerializable("LEGACY_ACCESS", account);
        legacy.getSupportFragmentManager().setFragmentResult("APPLICATION_LEGACY_ACCESS_SIGN_IN_COMPLETE", result);
        assertTrue(legacy.isFinishing());
        shadowOf(activity).receiveResult(request.intent, shadowOf(legacy).getResultCode(), shadowOf(legacy).getResultIntent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paidPurchaseClosesTheScreen() throws Exception {
        TestStore.install(context, new String[]{MONTHLY, "$4.99", "Monthly", null});
        vendor = TestBilling.acceptSubscriptions(context, new Date(System.currentTimeMillis() + 86_400_000L));
        SubscriptionActivity activity = start();
        ListView list = activity.findViewById(R.id.iap_options_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        activity.pressedPurchase(null);
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertTrue(AuthApi.isSubscribed(context));
    }

    @Test
    public void restoreFindsAnEarlierSubscription() throws Exception {
        TestStore store = TestStore.install(context, new String[]{MONTHLY, "$4.99", "Monthly", null});
        vendor = TestBilling.acceptSubscriptions(context, new Date(System.currentTimeMillis() + 86_400_000L));
        SubscriptionActivity activity = start();
        assertEquals(context.getString(R.string.screen_subscription_error_no_subscription), lastDialogMessage());
        store.ownFirst();
        activity.pressedVerifyReceipt(null);
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storeErrorsOfAPurchase() throws Exception {
        TestStore store = TestStore.install(context, new String[]{MONTHLY, "$4.99", "Monthly", null});
        SubscriptionActivity activity = start();
        ListView list = activity.findViewById(R.id.iap_options_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();

        // Cancelled by the user: nothing to tell.
        store.nextPurchaseResult = com.android.billingclient.api.BillingClient.BillingResponseCode.USER_CANCELED;
        activity.pressedPurchase(null);
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(before == ShadowAlertDialog.getLatestAlertDialog());

        // A store error is a failed payment.
        store.nextPurchaseResult = com.android.billingclient.api.BillingClient.BillingResponseCode.ERROR;
        activity.pressedPurchase(null);
        waitFor(() -> before != ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(context.getString(R.string.screen_subscription_error_payment), lastDialogMessage());
        assertFalse(activity.isFinishing());
    }
}
