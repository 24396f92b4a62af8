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
     * billing client, request queue, base-URL settings), as a new install would; call before and after each test that starts the app
     * (Robolectric keeps singletons and preferences between the tests of a class).
     */
    public static void reset(Context context) throws Exception {
        app.support.AndroidUtils.openEncryptedPrefs(context, context.getString(StoreStrings.fileName)).edit().clear().commit();
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove(BillingManager.BASE_URL_SETTING).remove(BillingManager.BASE_URL_DEVELOPMENT_SETTING).commit();
        for (Class<?> type : new Class<?>[]{LocalStore.class, BillingManager.class, app.network.NetworkQueue.class}) {
            java.lang.reflect.Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * After a test that started screens: a new broadcast bus for the next test's app, so that
     * this test's screens hear nothing more (the app registers on the bus when it is created).
     */
    public static void resetBus() throws Exception {
        java.lang.reflect.Field bus = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        bus.setAccessible(true);
        bus.set(null, null);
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

    /**
     * Test code only: in place of the vendor's web API (whose stand-in refuses), answers every
     * request as a subscription check that expires at the given date. Close it after the test.
     */
    public static java.io.Closeable acceptSubscriptions(Context context, Date expiry) throws Exception {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        String body = "{\"statusCode\":200,\"result\":{\"purchase\":{\"details\":{\"expirationDate\":\""
                + format.format(expiry) + "\"}}}}";
        return answer(context, path -> body);
    }

    /**
     * Test code only: in place of the vendor's web API, answers each request with status 200 and
     * the body given for its path. Close it after the test.
     */
    public static java.io.Closeable answer(Context context, java.util.function.Function<String, String> bodyForPath) throws Exception {
        java.net.ServerSocket server = new java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress());
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(BillingManager.BASE_URL_SETTING, "http://localhost:" + server.getLocalPort() + "/").commit();
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (java.net.Socket client = server.accept()) {
                    java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(client.getInputStream()));
                    String path = in.readLine().split(" ")[1];
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) { }
                    byte[] body = bodyForPath.apply(path).getBytes("UTF-8");
                    java.io.OutputStream out = client.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                            + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
                    out.write(body);
                } catch (Exception ignored) {
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return server;
    }
}
