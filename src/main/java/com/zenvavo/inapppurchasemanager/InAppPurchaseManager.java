/*
 * Bridges Google Play Billing and a remote HTTP API for purchases and account requests. One shared
 * instance from getInstance holds the BillingClient, the Retrofit apiService and a weak reference
 * to a PurchaseListener. validatePurchases sorts billing purchases by state, asks that listener to
 * validate each purchased one, and sends back a single Receipt or the first error. setEnvironment
 * must run before any API request, because only it builds apiService. initBilling must run before
 * whenConnected, because only it creates billingClient. Network replies arrive through callback
 * objects that receive this manager and the caller's completion listener.
 */
package com.zenvavo.inapppurchasemanager;

import android.app.Activity;
import android.content.Context;
import android.support.v4.media.q_2;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.zenvavo.inapppurchasemanager.data.ApplicationZendaLix;
import com.zenvavo.inapppurchasemanager.data.ApplicationZendaLixClaim;
import com.zenvavo.inapppurchasemanager.data.ApplicationZendaLixClaimWithApplicationPurchase;
import com.zenvavo.inapppurchasemanager.data.ApplicationZendaLixClaimWithInAppPurchase;
import com.zenvavo.inapppurchasemanager.data.ApplicationZendaLixClaimWithLegacyInstall;
import com.zenvavo.inapppurchasemanager.data.Configuration;
import com.zenvavo.inapppurchasemanager.data.Country;
import com.zenvavo.inapppurchasemanager.data.OneTimePurchase;
import com.zenvavo.inapppurchasemanager.data.Product;
import com.zenvavo.inapppurchasemanager.data.Purchase;
import com.zenvavo.inapppurchasemanager.data.Receipt;
import com.zenvavo.inapppurchasemanager.errors.ApiException;
import com.zenvavo.inapppurchasemanager.errors.BillingClientException;
import com.zenvavo.inapppurchasemanager.service.AuthenticationInterceptor;
import com.zenvavo.inapppurchasemanager.service.CalculatedMobileApiService;
import com.zenvavo.util.AsyncFuture;
import com.zenvavo.util.Util;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Because initBilling registers this object as the billing listener, Play Billing delivers
 * purchase updates to onPurchasesUpdated here.
 */
public class InAppPurchaseManager implements PurchasesUpdatedListener {

    // PUBLIC INSTANCE VARIABLES
    public final Context applicationContext;
    /**
     * The constructor and setEnvironment both assign this field, but only setEnvironment also
     * picks the matching base URL and rebuilds apiService.
     */
    public Const.Environment environment;
    /**
     * Sent as the app identifier in the sign-in, sign-up and deletion calls; getInstance fills it
     * from the context's own package name.
     */
    public String packageName;
    /**
     * Does not keep the listener alive, so the caller must hold its own strong reference; each
     * callback casts get() to PurchaseListener.
     */
    public WeakReference purchaseListener;
    /**
     * Created lazily by getInstance; SimplePurchaseListener reaches the manager through it.
     */
    public static InAppPurchaseManager instance;
    /**
     * Stays null until setEnvironment runs, so every request method depends on that call coming
     * first.
     */
    public CalculatedMobileApiService apiService;
    /**
     * Stays null until initBilling runs; whenConnected reads it without a check.
     */
    public BillingClient billingClient;

    // PUBLIC CONSTRUCTOR
    public InAppPurchaseManager(final Context context, final Const.Environment environment, final String packageName) {
        // Only the application context is kept, so an Activity passed in is never retained; it is
        // used for string lookups and as the context given to listener callbacks.
        this.applicationContext = context.getApplicationContext();
        this.environment = environment;
        this.packageName = packageName;
    }

    // PUBLIC STATIC HELPERS
    public static JSONObject parseResponseBody(final InAppPurchaseManager manager, final Response response) throws JSONException, IOException {
        // Reads the error body when the call failed, so API error payloads also parse as JSON;
        // try-with-resources closes the body after its single string() read.
        try (ResponseBody body = (response.isSuccessful()) ? (ResponseBody) response.body() : response.errorBody()) {
            return new JSONObject(body.string());
        }
    }

    /**
     * Turns an error payload into an ApiException, so {"statusCode":404,"result":{"error":"x"}}
     * yields ApiException(404, "x"); a missing or mistyped key returns null instead of throwing.
     */
    public static Exception parseError(final JSONObject payload) {
        try {
            return new ApiException(
                payload.getInt("statusCode"),
                payload.getJSONObject("result").getString("error")
            );
        } catch (final Exception exception) {
            exception.printStackTrace();

            return null;
        }
    }

    // PUBLIC INTERFACES
    public interface ApplicationZendaLixRequestCompletionListener {
        public void onComplete(final @Nullable ApplicationZendaLix claim, final @Nullable Exception error);
    }

    public interface ConfigurationRequestCompletionListener {
        public void onComplete(final @Nullable Configuration configuration, final @Nullable Exception error);
    }

    public interface CountriesRequestCompletionListener {
        public void onComplete(final @Nullable List<Country> countries, final @Nullable Exception error);
    }

    public interface ProductListingsRequestCompletionListener {
        public void onComplete(final @Nullable Map<String, List<Product>> productListings, final @Nullable Exception error);
    }

    public interface ProductsRequestCompletionListener {
        public void onComplete(final @Nullable List<Product> products, final @Nullable Exception error);
    }

    public interface ProductValidationRequestCompletionListener {
        /**
         * Carries Play Billing's own ProductDetails, not this package's Product type.
         */
        public void onComplete(final @Nullable List<ProductDetails> products, final @Nullable Exception error);
    }

    public interface PurchaseHistoryRequestCompletionListener {
        public void onComplete(final @Nullable List<com.android.billingclient.api.Purchase> products, final @Nullable Exception error);
    }

    public interface PurchaseValidationRequestCompletionListener {
        /**
         * Carries this package's validated Purchase, not the billing library's Purchase delivered
         * by the other listeners.
         */
        public void onComplete(final @Nullable Purchase purchase, final @Nullable Exception error);
    }

    public interface PurchasesRequestCompletionListener {
        public void onComplete(final @Nullable List<com.android.billingclient.api.Purchase> products, final @Nullable Exception error);
    }

    public interface RequestCompletionListener {
        public void onComplete(final @Nullable Exception error);
    }

    /**
     * The three hooks are called through the weak reference, always with the application context:
     * a purchase is pending, a purchase needs validation, and the whole receipt run is finished.
     */
    public interface PurchaseListener {
        public void onPurchasePending(final @NonNull Context context, final @NonNull com.android.billingclient.api.Purchase purchase);
        public void onPurchaseValidationRequired(final @NonNull Context context, final @NonNull com.android.billingclient.api.Purchase purchase, final @NonNull PurchaseValidationRequestCompletionListener onComplete);
        public void onReceiptValidationComplete(final @NonNull Context context, final @Nullable Receipt receipt, final @Nullable Exception error);
    }

    // PUBLIC STATIC HELPERS
    public static synchronized @NonNull InAppPurchaseManager getInstance(@NonNull final Context context) {
        // Synchronized, so concurrent first calls still create only one instance; the new instance
        // has no apiService until setEnvironment is called.
        if (instance == null) {
            // Default to the production environment
            instance = new InAppPurchaseManager(
                context.getApplicationContext(),
                Const.Environment.Production,
                context.getPackageName()
            );
        }

        return instance;
    }

    // PUBLIC HELPERS
    public final @Nullable BillingClientException toBillingClientException(final BillingResult result) {
        // A null return means the result was OK.
        BillingClientException exception = null;

        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            final int code = result.getResponseCode();
            final String message;

            switch (code) {
                case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                    message = applicationContext.getString(R.string.error_billing_result_feature_not_supported);

                    break;
                case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                    message = applicationContext.getString(R.string.error_billing_result_item_already_owned);

                    break;
                case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                    message = applicationContext.getString(R.string.error_billing_result_item_not_owned);

                    break;
                case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                    message = applicationContext.getString(R.string.error_billing_result_item_unavailable);

                    break;
                case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                    message = applicationContext.getString(R.string.error_billing_result_service_unavailable);

                    break;
                case BillingClient.BillingResponseCode.USER_CANCELED:
                    message = applicationContext.getString(R.string.error_billing_result_user_cancelled);

                    break;
                case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                    message = applicationContext.getString(R.string.error_billing_result_billing_unavailable);

                    break;
                case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                    message = applicationContext.getString(R.string.error_billing_result_developer_error);

                    break;
                case BillingClient.BillingResponseCode.ERROR:
                    message = applicationContext.getString(R.string.error_billing_result_error);

                    break;
                case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                    message = applicationContext.getString(R.string.error_billing_result_service_disconnected);

                    break;
                case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                    message = applicationContext.getString(R.string.error_billing_result_service_timeout);

                    break;
                // Any code not listed, for example NETWORK_ERROR, still becomes an exception, with
                // a null message but its numeric code.
                default:
                    message = null;
            }

            // The raw response code is kept, so callers can tell a cancelled purchase from a real
            // failure.
            exception = new BillingClientException(code, message);
        }

        return exception;
    }

    /**
     * Runs the callback only once the billing client is usable. It needs initBilling to have run
     * first.
     */
    public final void whenConnected(final ConnectionCallback callback) {
        final BillingClient billingClient = this.billingClient;

        if (billingClient.isReady()) {
            // A client that is already ready runs the callback at once on the calling thread, and
            // no connection attempt is made.
            callback.onReady(null);
        } else {
            // Start the billing connection and notify the callback once it is set up
            final q_2 onConnected = new q_2(6, this, callback, false);
            final androidx.appcompat.view.menu.f_2 connectionListener = new androidx.appcompat.view.menu.f_2(8);

            connectionListener.b = onConnected;

            billingClient.startConnection(connectionListener);
        }

    }

    /**
     * Validates each purchase one after another on a background thread. Every result ends in
     * exactly one onReceiptValidationComplete call, unless the list mixes purchased items with
     * none that fail.
     */
    public final void validatePurchases(final List<com.android.billingclient.api.Purchase> products, final List<String> productNames) {
        if (Util.isMainThread()) {
            // The loop below blocks on future.get(), so a call on the main thread does none of
            // that work itself and starts a new thread instead.
            new Thread(new androidx.emoji2.text.j_2(this, products, 10, productNames)).start();
        } else if (products == null) {
            // A null list still notifies the listener, with an empty Receipt and no error.
            onReceiptValidationComplete(new Receipt(), null);
        } else {
            final List<Purchase> updatedPurchases = new ArrayList<>();

            for (final com.android.billingclient.api.Purchase product : products) {
                Pair<Purchase, Exception> result;

                final int state = product.getPurchaseState();

                // Only PURCHASED items are validated; PENDING items only trigger
                // onPurchasePending, and any other state is skipped silently.
                if (state == com.android.billingclient.api.Purchase.PurchaseState.PURCHASED) {
                    final AsyncFuture future = new AsyncFuture<>();

                    // The listener's completion must eventually fill the future, because the
                    // thread blocks in get() until it yields a Pair of validated purchase and
                    // error.
                    onPurchaseValidationRequired(product, new androidx.transition.q_2(this, product, 4, future));

                    try {
                        result = (Pair<Purchase, Exception>) future.get();
                    } catch (final Exception exception) {
                        // If get() itself fails, for example when interrupted, that exception is
                        // treated as the validation error.
                        result = Pair.create(null, exception);
                    }
                } else {
                    if (state == com.android.billingclient.api.Purchase.PurchaseState.PENDING) {
                        onPurchasePending(product);
                    }

                    continue;
                }

                final Exception error = result.second;

                // The first failing purchase ends the whole run: the listener gets a null receipt
                // and the error, and purchases already validated are dropped.
                if (error != null) {
                    onReceiptValidationComplete(null, error);

                    return;
                }

                updatedPurchases.add(result.first);
            }

            // The flag is true only when productNames has entries, so a null or empty list gives
            // false.
            onReceiptValidationComplete(
                new Receipt(updatedPurchases, !Util.nullOrEmpty(productNames)),
                null
            );
        }

    }

    // PUBLIC METHODS
    public Const.Environment getEnvironment() {
        return environment;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Idempotent: only the first call builds the client, and later calls ignore their context.
     */
    public void initBilling (final @NonNull Context context) {
        if (billingClient != null) {
            return;
        }

        // Enabling pending one-time purchases is what lets PENDING states reach validatePurchases
        // instead of being refused by the library.
        billingClient = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .build();
    }

    /**
     * Forwards to the registered listener with the application context; setPurchaseListener must
     * have been called first.
     */
    public void onPurchasePending (final @NonNull com.android.billingclient.api.Purchase purchase) {
        ((PurchaseListener) purchaseListener.get()).onPurchasePending(applicationContext, purchase);
    }

    public void onPurchaseValidationRequired (final @NonNull com.android.billingclient.api.Purchase purchase, final @NonNull PurchaseValidationRequestCompletionListener listener) {
        ((PurchaseListener) purchaseListener.get()).onPurchaseValidationRequired(
            applicationContext,
            purchase,
            listener
        );
    }

    @Override
    public void onPurchasesUpdated (final @NonNull BillingResult result, final @Nullable List<com.android.billingclient.api.Purchase> purchases) {
        // An OK result gives a null error and takes the success branch.
        final BillingClientException error = toBillingClientException(result);

        if (error == null) {
            final androidx.navigation.ui.c_2 onPurchases = new androidx.navigation.ui.c_2(7, this, purchases);

            // Work continues only after whenConnected confirms the client is ready, with the
            // reported purchases and PurchaseType.Subscription handed along.
            whenConnected(new androidx.transition.q_2(this, onPurchases, 7, Const.PurchaseType.Subscription));
        } else {
            // Any failure, a user cancellation included, goes straight to the receipt listener
            // with a null receipt.
            onReceiptValidationComplete(null, error);
        }

    }

    public void onReceiptValidationComplete(final @Nullable Receipt receipt, final @Nullable Exception error) {
        ((PurchaseListener) purchaseListener.get()).onReceiptValidationComplete(applicationContext, receipt, error);
    }

    /**
     * Asynchronous through Retrofit's enqueue; DeletionCallback receives the reply together with
     * this manager and onComplete.
     */
    public void requestApplicationZendaLixDeletion(final @NonNull String email, final @NonNull String token, final @NonNull RequestCompletionListener onComplete) {
        apiService.deleteZendaLix(getPackageName(), email, token).enqueue(new DeletionCallback(this, onComplete));
    }

    /**
     * Sends email and token as a JSON string body under the current package name; SignInCallback
     * handles the reply.
     */
    public void requestApplicationZendaLixSignIn(final @NonNull String email, final @NonNull String token, final @NonNull ApplicationZendaLixRequestCompletionListener onComplete) {
        final String packageName = getPackageName();
        JSONObject requestBody = new JSONObject();

        try {
            requestBody.put("email", email);
            requestBody.put("token", token);
        } catch (final Exception exception) {
            exception.printStackTrace();
        }

        apiService.postSignIn(packageName, requestBody.toString()).enqueue(new SignInCallback(this, onComplete));
    }

    /**
     * The subtype of the claim picks the extra fields: for example, a claim with an in-app
     * purchase sends email, token, productName and purchaseToken, while a claim of any other type
     * sends only email and token.
     */
    public void requestApplicationZendaLixSignUp(final @NonNull String email, final @NonNull String token, final @NonNull ApplicationZendaLixClaim claim, final @NonNull ApplicationZendaLixRequestCompletionListener onComplete) {
        JSONObject requestBody = new JSONObject();

        try {
            requestBody.put("email", email);
            requestBody.put("token", token);

            if (claim instanceof ApplicationZendaLixClaimWithApplicationPurchase) {
                final ApplicationZendaLixClaimWithApplicationPurchase purchaseClaim = ((ApplicationZendaLixClaimWithApplicationPurchase) claim);

                requestBody.put("orderId", purchaseClaim.getOrderId());
                requestBody.put("countryCode", purchaseClaim.getCountryCode());
                requestBody.put("postcode", purchaseClaim.getPostcode());
            } else if (claim instanceof ApplicationZendaLixClaimWithInAppPurchase) {
                final ApplicationZendaLixClaimWithInAppPurchase iapClaim = ((ApplicationZendaLixClaimWithInAppPurchase) claim);

                requestBody.put("productName", iapClaim.getProductName());
                requestBody.put("purchaseToken", iapClaim.getPurchaseToken());
            } else if (claim instanceof ApplicationZendaLixClaimWithLegacyInstall) {
                final ApplicationZendaLixClaimWithLegacyInstall installClaim = ((ApplicationZendaLixClaimWithLegacyInstall) claim);

                requestBody.put("installationId", installClaim.getInstallationId());
            }

        } catch (final Exception exception) {
            exception.printStackTrace();
        }

        apiService.postSignUp(getPackageName(), requestBody.toString()).enqueue(new SignUpCallback(this, onComplete));
    }

    /**
     * Configuration is requested by first fetching the countries; onComplete is handed to
     * IndexedObserver wrapped together with this manager.
     */
    public void requestConfiguration(final @NonNull ConfigurationRequestCompletionListener onComplete) {
        final androidx.navigation.ui.c_2 onCountries = new androidx.navigation.ui.c_2(6, this, onComplete);

        apiService.getCountries().enqueue(new IndexedObserver(
            this,
            onCountries
        ));
    }

    /**
     * Deferred through whenConnected so the billing connection is ready first; the product details
     * and the launching activity are passed along.
     */
    public void requestProductPayment (final @NonNull Activity activity, final @NonNull ProductDetails productDetails) {
        whenConnected(new androidx.transition.q_2(this, productDetails, 3, activity));
    }

    /**
     * Also waits for the billing connection, then hands on the purchase type, the product ids and
     * onComplete.
     */
    public void requestProductValidation(final @NonNull Const.PurchaseType purchaseType, final @NonNull List<String> productIds, final @NonNull ProductValidationRequestCompletionListener onComplete) {
        whenConnected(new androidx.fragment.app.e_2(this, onComplete, purchaseType, productIds));
    }

    /**
     * One-time products are answered at once, with no network call; subscriptions are checked
     * through the API under the purchase's own package name, not the configured one.
     */
    public void requestPurchaseValidation (final @NonNull Product product, final @NonNull com.android.billingclient.api.Purchase purchase, final @NonNull PurchaseValidationRequestCompletionListener onComplete) {
        if (product.getPurchaseType() == Const.PurchaseType.OneTime) {
            // The token, order id and quantity are copied from the billing purchase, so a quantity
            // of 2 stays 2.
            onComplete.onComplete(new OneTimePurchase(
                product,
                purchase.getPurchaseToken(),
                purchase.getOrderId(),
                purchase.getQuantity()
            ), null);
        } else {
            final String purchaseToken = purchase.getPurchaseToken();

            apiService.getSubscription(
                purchase.getPackageName(),
                product.getName(),
                purchaseToken
            ).enqueue(new PurchaseValidationCallback(this, onComplete, purchase, product, purchaseToken));
        }

    }

    /**
     * Sets up an empty list and a PurchasesQueryCallback, then hands them on with
     * PurchaseType.OneTime once connected; onPurchasesUpdated starts with Subscription instead.
     */
    public void requestReceiptValidation() {
        final ArrayList purchases = new ArrayList<>();
        final PurchasesQueryCallback onPurchases = new PurchasesQueryCallback(this, purchases, 1);

        whenConnected(new androidx.transition.q_2(this, onPurchases, 6, Const.PurchaseType.OneTime));
    }

    /**
     * Rebuilds the HTTP client and apiService on every call, so only requests made afterwards use
     * the new environment.
     */
    public void setEnvironment (final @NonNull Const.Environment environment) {
        this.environment = environment;

        final Context context = applicationContext;

        // Basic-auth credentials built from string resources are given to
        // AuthenticationInterceptor for every request made through this client.
        final OkHttpClient httpClient = new OkHttpClient.Builder()
            .addInterceptor(new AuthenticationInterceptor(Credentials.basic(
                context.getString(R.string.api_username),
                context.getString(R.string.api_password)
            )))
            .build();

        String baseUrl;

        // Only Development selects the development host; Production and any other value fall
        // through to the production host.
        switch(environment) {
            case Development:
                baseUrl = "https://api-dev.service.example";

                break;
            default:
                baseUrl = "https://api.service.example";
        }

        // The scalars converter comes before Gson, so the String bodies built for sign-in and
        // sign-up are sent as raw JSON text, not re-encoded as a JSON string.
        apiService = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CalculatedMobileApiService.class);
    }

    /**
     * Affects only requests made after this call.
     */
    public void setPackageName (final @NonNull String packageName) {
        this.packageName = packageName;
    }

    /**
     * Only a weak reference is stored, so a listener with no other strong reference can be
     * collected, and the next callback would then find it gone.
     */
    public void setPurchaseListener(final PurchaseListener listener) {
        this.purchaseListener = new WeakReference(listener);
    }
}
