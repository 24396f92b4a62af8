package app.billing;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import billing.model.Account;
import billing.model.Catalog;
import billing.model.LocalStore;
import billing.model.Purchases;
import billing.model.SubscriptionPurchase;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * The application's calls to the vendor's web API, whose results are kept in LocalStore, and the
 * access questions answered from what LocalStore holds. Reads never throw: a store that can't be
 * read counts as no access, and as the epoch for dates.
 */
public final class AuthApi {
    public static final String CONFIGURATION_UPDATED = "CONFIGURATION_UPDATED";
    public static final String CONFIGURATION = "CONFIGURATION";

    private AuthApi() {}

    /**
     * Fetches the catalogue and stores it with the time of the sync.
     */
    public static void checkLicense(Context context, BillingManager.PurchaseDataCallback callback) {
        Context appContext = context.getApplicationContext();
        BillingManager.getInstance(appContext).LoadCountryData((catalog, exception) -> {
            if (catalog != null) {
                storeCatalog(appContext, catalog);
            }
            callback.onData(catalog, exception);
        });
    }

    /**
     * As checkLicense; a catalogue that differs from the stored one is also broadcast.
     */
    public static void fetchConfiguration(Context context, BillingManager.PurchaseDataCallback callback) {
        Context appContext = context.getApplicationContext();
        BillingManager.getInstance(appContext).LoadCountryData((catalog, exception) -> {
            if (catalog != null) {
                Catalog stored = null;
                try {
                    stored = LocalStore.getInstance().getCatalog(appContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                storeCatalog(appContext, catalog);
                if (!catalog.equals(stored)) {
                    Intent intent = new Intent(CONFIGURATION_UPDATED);
                    intent.putExtra(CONFIGURATION, catalog);
                    LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
                }
            }
            callback.onData(catalog, exception);
        });
    }

    /**
     * Legacy-access sign-in with the user's e-mail address and sign-in token.
     */
    public static void signIn(Context context, String email, String token, BillingManager.AccountCallback callback) {
        Context appContext = context.getApplicationContext();
        BillingManager.getInstance(appContext).signIn(email, token,
                (account, exception) -> onAccountResult(appContext, account, exception, callback));
    }

    /**
     * Legacy-access sign-up with the order of the earlier purchase.
     */
    public static void signUpZendaLix(Context context, String email, String token, String orderId,
                                      String countryCode, String postcode, BillingManager.AccountCallback callback) {
        Context appContext = context.getApplicationContext();
        BillingManager.getInstance(appContext).signUp(email, token, orderId, countryCode, postcode,
                (account, exception) -> onAccountResult(appContext, account, exception, callback));
    }

    /**
     * Asks the server to delete the legacy access; once deleted, the stored account goes and the
     * user is no longer a legacy user.
     */
    public static void deleteZendaLix(Context context, String email, String token, BillingManager.DeletionCallback callback) {
        Context appContext = context.getApplicationContext();
        BillingManager.getInstance(appContext).deleteZendaLix(email, token, exception -> {
            if (exception == null) {
                try {
                    LocalStore.getInstance().setAccount(appContext, null);
                    LocalStore.getInstance().setEnabled(appContext, false);
                } catch (Exception e) {
                    exception = e;
                }
            }
            callback.onDeleted(exception);
        });
    }

    // A server-issued account makes the user a legacy user.
    private static void onAccountResult(Context context, Account account, Exception exception,
                                        BillingManager.AccountCallback callback) {
        if (account != null) {
            try {
                LocalStore.getInstance().setAccount(context, account);
                LocalStore.getInstance().setEnabled(context, true);
            } catch (Exception e) {
                callback.onAccount(null, e);
                return;
            }
        }
        callback.onAccount(account, exception);
    }

    private static void storeCatalog(Context context, Catalog catalog) {
        try {
            LocalStore.getInstance().setCatalog(context, catalog);
            LocalStore.getInstance().setLastSyncDate(context, new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A legacy user, or one whose latest subscription has not expired.
     */
    public static boolean isSubscribed(Context context) {
        try {
            if (LocalStore.getInstance().isEnabled(context)) return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Date().before(getExpirationDate(context));
    }

    /**
     * The latest subscription's expiry, or the epoch when there is none.
     */
    public static Date getExpirationDate(Context context) {
        SubscriptionPurchase subscription = getLatestSubscription(context);
        return subscription != null ? subscription.getExpirationDate() : new Date(0);
    }

    public static boolean isAutoRenew(Context context) {
        SubscriptionPurchase subscription = getLatestSubscription(context);
        return subscription != null && subscription.isAutoRenew();
    }

    /**
     * True after the latest, auto-renewing subscription has expired and before the given number of
     * seconds have passed since.
     */
    public static boolean isWithinPeriod(Context context, long seconds) {
        SubscriptionPurchase subscription = getLatestSubscription(context);
        if (subscription == null || !subscription.isAutoRenew()) return false;
        Date now = new Date();
        Date expiry = subscription.getExpirationDate();
        Date end = new Date(expiry.getTime() + TimeUnit.SECONDS.toMillis(seconds));
        return now.after(expiry) && now.before(end);
    }

    private static SubscriptionPurchase getLatestSubscription(Context context) {
        try {
            Purchases purchases = LocalStore.getInstance().getPurchases(context);
            if (purchases == null) return null;
            SubscriptionPurchase latest = null;
            for (SubscriptionPurchase purchase : purchases.<SubscriptionPurchase>getPurchases(ProductType.Subscription)) {
                if (latest == null || purchase.getExpirationDate().after(latest.getExpirationDate())) {
                    latest = purchase;
                }
            }
            return latest;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
