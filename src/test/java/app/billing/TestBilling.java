package app.billing;

import android.content.Context;

import billing.model.LocalStore;
import billing.model.Product;
import billing.model.Purchase2;
import billing.model.Purchases;
import billing.model.SubscriptionPurchase;

import java.util.Collections;
import java.util.Date;

/**
 * Test code only: how a test sets billing to paid. Play Billing has no store here and the app
 * answers unpaid; setPaid stores what the app stores after a verified subscription purchase.
 */
public final class TestBilling {
    private TestBilling() {}

    /**
     * Forgets the stored purchases and the process-wide billing state (stored-values cache,
     * billing client, request queue), as a new install would; call before and after each test that starts the app
     * (Robolectric keeps singletons and preferences between the tests of a class).
     */
    public static void reset(Context context) throws Exception {
        app.support.AndroidUtils.openEncryptedPrefs(context, context.getString(StoreStrings.fileName)).edit().clear().commit();
        for (Class<?> type : new Class<?>[]{LocalStore.class, BillingManager.class, app.network.NetworkQueue.class}) {
            java.lang.reflect.Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** A subscription to the first listed product, expiring in 30 days, auto-renewing. */
    public static void setPaid(Context context) throws Exception {
        setSubscription(context, new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000), true);
    }

    /** Stores one subscription purchase with the given expiry as the user's purchases. */
    public static void setSubscription(Context context, Date expiry, boolean autoRenew) throws Exception {
        String id = context.getResources().getStringArray(com.zenvavo.laurene4050.R.array.subscription_product_ids)[0];
        Product product = new Product(id, ProductType.Subscription);
        Purchase2 purchase = new SubscriptionPurchase(product, "test-token", "GPA.test", expiry, autoRenew);
        LocalStore.getInstance().setPurchases(context, new Purchases(Collections.singletonList(purchase), true));
    }
}
