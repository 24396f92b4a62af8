package com.zenvavo.laurene.ui.activity;

import static com.zenvavo.laurene.ui.activity.SubscriptionGateTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.billing.ProductType;
import app.billing.TestBilling;
import billing.model.Catalog;
import billing.model.LocalStore;

import com.zenvavo.laurene.ui.activity.test.SubscriptionTestActivity;
import com.zenvavo.laurene4050.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicInteger;

/** Issue 9, job 5: the billing test screen's "fetch configuration" stores and broadcasts a new catalogue once. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTestActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        TestBilling.reset(context);
        TestBilling.resetBus();
    }

    @Test
    public void fetchConfigurationStoresAndBroadcastsAChangedCatalogue() throws Exception {
        String product = "{\"name\":\"monthly\",\"purchaseType\":\"subscription\"}";
        try (Closeable server = TestBilling.answer(context, path ->
                path.endsWith("/countries") ? "{\"result\":{\"countries\":[{\"code\":\"GB\",\"postcodeType\":\"required\"}]}}"
                : path.endsWith("/products") ? "{\"result\":{\"products\":[" + product + "]}}"
                : "{\"result\":{\"productListings\":[{\"name\":\"subscription\",\"products\":[" + product + "]}]}}")) {
            AtomicInteger updates = new AtomicInteger();
            LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    assertNotNull(intent.getSerializableExtra("CONFIGURATION"));
                    updates.incrementAndGet();
                }
            }, new IntentFilter("CONFIGURATION_UPDATED"));

            SubscriptionTestActivity activity = Robolectric.buildActivity(SubscriptionTestActivity.class).setup().get();
            activity.findViewById(R.id.request_configuration_button).performClick();
            waitFor(() -> updates.get() == 1);
            Catalog stored = LocalStore.getInstance().getCatalog(context);
            assertEquals("monthly", stored.getProductsForListing(ProductType.Subscription.key).get(0).getName());
            assertEquals(app.billing.PostcodeRequirement.Required, stored.getCountries().get(0).getPostcodeType());

            // The same catalogue again: stored anew (a later sync date), not broadcast.
            java.util.Date firstSync = LocalStore.getInstance().getLastSyncDate(context);
            Thread.sleep(5);
            activity.findViewById(R.id.request_configuration_button).performClick();
            waitFor(() -> { try { return LocalStore.getInstance().getLastSyncDate(context).after(firstSync); } catch (Exception e) { return false; } });
            assertEquals(1, updates.get());
        }
    }
}
