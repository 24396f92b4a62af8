/*
 * Connects the app to the Play Billing client and to a remote billing server over Volley, as a
 * single shared instance. Billing-client queries go through whenConnected, which runs the
 * follow-up at once when the client is ready or starts a connection first, and checkResult turns
 * any non-zero response code into an exception. Loading purchases chains one-time purchases,
 * subscriptions and subscription history into one list; each completed purchase is then handed to
 * the registered PurchaseListener for verification, and the outcome goes back through that
 * listener's onResult. Catalogue loading runs the countries, products and product listings
 * requests one after another and combines them into one Catalog. Every chain stops at its first
 * error, and every server request uses the base URL for the current environment and the same JSON
 * and basic-auth headers.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.Pair;

import app.error.BillingException;
import app.error.HttpStatusException;
import app.network.JsonResponseHandler;
import app.network.NetworkQueue;
import app.support.AndroidUtils;
import app.support.SettableFuture;

import billing.model.Account;
import billing.model.Catalog;
import billing.model.Country;
import billing.model.OneTimePurchase;
import billing.model.Product;
import billing.model.Purchase2;
import billing.model.Purchases;
import billing.model.SubscriptionPurchase;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

/**
 * Registered in the constructor as the billing client's PurchasesUpdatedListener, so results of a
 * purchase flow started by launchBillingFlow arrive in onPurchasesUpdated rather than at the
 * caller.
 */
public class BillingManager implements PurchasesUpdatedListener
//------------------
{
    private static final String LOG_TAG = BillingManager.class.getSimpleName();
    /**
     * Created lazily by getInstance and then reused for the life of the process; it holds an
     * application context, never an activity.
     */
    private static BillingManager instance;
    /**
     * Preference keys that can override the production and development server base URLs;
     * getBaseUrl falls back to the matching string resource when a key has no stored value.
     */
    public static final String BASE_URL_SETTING = "billing_api_base_url";
    public static final String BASE_URL_DEVELOPMENT_SETTING = "billing_api_base_url_development";

    /**
     * Always an application context, because the constructor calls getApplicationContext again
     * even though getInstance already passes one; it is used for resources, preferences, the
     * package name and the request queue.
     */
    private final Context context;
    /**
     * Built once, with pending purchases enabled and this object as its purchase listener; it is
     * not connected at construction, and whenConnected starts the connection the first time a
     * query needs it.
     */
    private final BillingClient billingClient;
    /**
     * Picks which base URL getBaseUrl reads. It defaults to Production, and a change made with
     * setEnvironment only affects requests built after the call.
     */
    private Environment environment = Environment.Production;
    /**
     * Set only by setListener, and every notify method calls get() on it directly, so setListener
     * has to run before any purchase loading, update or verification reaches a notify call. The
     * reference is weak, so the caller keeps the listener alive.
     */
    private WeakReference<PurchaseListener> purchaseListener;

    // Method that parses returned error message (if any), otherwise returns
    // the supplied error.
    private static Exception parseError(JSONObject response, Exception error)
    //-----------------------------------------------------------------------
    {
        // A null response, as when Volley delivers only a network error, skips parsing and returns
        // the supplied error unchanged.
        if (response != null)
        {
            try
            {
                // Parsing succeeds only when the body has an integer statusCode and a result
                // object with an error string; for example statusCode 404 with error "x" gives
                // HttpStatusException(404, "x"). A normal body lacks these keys, so the lookup
                // throws, the trace is printed, and execution falls through.
                int statusCode = response.getInt("statusCode");
                JSONObject result = response.getJSONObject("result");
                String message = result.getString("error");
                return new HttpStatusException(statusCode, message);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }

        // Null when the request succeeded and the body carried no error; every caller in this
        // class reads a null return as success and goes on to parse the body.
        return error;
    }

    // Method that returns an error message for a given billing result response code.
    private String getBillingErrorMessage(int responseCode)
    //----------------------------------------------------
    {
        // Codes come from BillingResult.getResponseCode; each known code maps to a localized
        // string resource, for example 7 to item_already_owned and -3 to service_timeout.
        switch (responseCode)
        {
            case 3:
                return context.getString(R.string.billing_unavailable);

            case 5:
                return context.getString(R.string.developer_error);

            case 6:
                return context.getString(R.string.error);

            case -2:
                return context.getString(R.string.feature_not_supported);

            case 7:
                return context.getString(R.string.item_already_owned);

            case 8:
                return context.getString(R.string.item_not_owned);

            case 4:
                return context.getString(R.string.item_unavailable);

            case -1:
                return context.getString(R.string.service_disconnected);

            case -3:
                return context.getString(R.string.service_timeout);

            case 2:
                return context.getString(R.string.service_unavailable);

            case 1:
                return context.getString(R.string.user_canceled);

            default:
                break;
        }

        // Any unlisted code yields null, and checkResult then builds a BillingException that
        // carries the code with a null message.
        return null;
    }

    // Method that checks for a non-OK response from a billing query.
    private Exception checkResult(BillingResult result)
    //------------------------------------------------------------------
    {
        // Zero counts as success and gives null, which every caller takes as the signal to
        // continue. Any other code becomes a BillingException with that code and its message; for
        // example code 1 gives the user_canceled string.
        if (result.getResponseCode() != 0)
        {
            int code = result.getResponseCode();
            String message = getBillingErrorMessage(code);
            return new BillingException(code, message);
        }

        return null;
    }

    // Method that retrieves the server base URL corresponding to the current
    // environment (development or production).
    private String getBaseUrl()
    //-------------------------
    {
        // The hosts are settings; their defaults (resources) point at this machine.
        android.content.SharedPreferences settings = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
        // Only Development reads the development key; every other environment value falls through
        // to the production key below.
        switch (environment)
        {
            case Development:
                return settings.getString(BASE_URL_DEVELOPMENT_SETTING, context.getString(R.string.billing_api_base_url_development));

            default:
                break;
        }

        return settings.getString(BASE_URL_SETTING, context.getString(R.string.billing_api_base_url));
    }

    // Method that returns HTTP request headers (content type and authorization)
    // required by the server.
    private Map<String, String> getHeaders()
    //--------------------------------------
    {
        // A new TreeMap on each call, so every request gets its own header map, ordered by header
        // name.
        Map<String, String> headers = new TreeMap<>();

        String username = context.getString(R.string.api_username);
        String password = context.getString(R.string.api_password);
        // Credentials come from string resources and AndroidUtils.basicAuthHeader turns them into
        // the Authorization value that is sent with every server request.
        String authorization = AndroidUtils.basicAuthHeader(username, password);

        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");
        headers.put("Authorization", authorization);

        return headers;
    }

    // Method that runs on completion of the fetchCountries method. The fetchCountries
    // method may have run asynchronously, but is required to complete before fetchProducts
    // can be called.
    private void onProductsFetched(PurchaseDataCallback callback, List<Country> countries, Exception exception)
    //---------------------------------------------------------------------------------------------------------
    {
        // A countries failure ends the catalogue chain here: the caller receives only the
        // exception, and products and listings are never requested.
        if (exception != null)
        {
            callback.onData(null, exception);
            return;
        }
        // The countries list is captured in the lambda and passed along, so it reaches
        // combineResults after the two later requests complete.
        fetchProducts((collatedProducts, ex) ->
        //-------------------------------------
        {
            onListingsFetched(callback, countries, collatedProducts, ex);
        });
    }

    // Method that runs on completion of the fetchProducts method. The fetchProducts
    // method may have run asynchronously, but is required to complete before
    // fetchProductListings can be called.
    private void onListingsFetched(PurchaseDataCallback callback, List<Country> countries,
                                   List<Product> collatedProducts, Exception exception)
    //-----------------------------------------------------------------------------------
    {
        // A products failure ends the chain; the countries already fetched are discarded and only
        // the exception reaches the caller.
        if (exception != null)
        {
            callback.onData(null, exception);
            return;
        }
        // Listings are requested only after products succeed, so the three catalogue requests run
        // strictly one after another, never in parallel.
        fetchProductListings((productListings, ex) ->
        //-------------------------------------------
        {
            combineResults(callback, countries, collatedProducts, productListings, ex);
        });
    }

    /**
     * Final step of LoadCountryData's chain, holding the countries, products and listings from the
     * three requests in that order.
     */
    private static void combineResults(PurchaseDataCallback callback, List<Country> countries,
                                       List<Product> collatedProducts,
                                       Map<String, List<Product>> productListings, Exception exception)
    //--------------------------------------------------------------------------------------------------
    {
        // An error from the listings request is reported alone, even though countries and products
        // succeeded.
        if (exception != null)
        {
            callback.onData(null, exception);
            return;
        }

        // Null inputs are replaced with empty collections so Catalog never receives null; for
        // example a null listings map becomes an empty map.
        if (countries == null)
        {
            countries = Collections.emptyList();
        }
        if (collatedProducts == null)
        {
            collatedProducts = Collections.emptyList();
        }
        if (productListings == null)
        {
            productListings = Collections.emptyMap();
        }
        // On success the callback always gets a Catalog and a null exception.
        Catalog data = new Catalog(countries, collatedProducts, productListings);
        callback.onData(data, null);
    }

    /**
     * Passes the library's list through together with the checked exception, so a caller sees both
     * and has to check the exception first.
     */
    private void onSkuDetailsResult(SkuDetailsCallback callback,
                                    BillingResult result, List<SkuDetails> list)
    //---------------------------------------------------------------
    {
        Exception exception = checkResult(result);
        callback.onSkuDetails(list, exception);
    }

    /**
     * Runs once whenConnected has an outcome; a connection error goes to the callback with a null
     * list and no query is made.
     */
    private void onSkuDetailsConnected(SkuDetailsCallback callback, ProductType type,
                                       List<String> skuList, Exception exception)
    //------------------------------------------------------------------------------
    {
        if (exception != null)
        {
            callback.onSkuDetails(null, exception);
            return;
        }

        // The query is scoped to the SKU type carried by the ProductType, so one call covers
        // either one-time products or subscriptions, never both.
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setType(type.skuType)
                .setSkusList(skuList)
                .build();
        billingClient.querySkuDetailsAsync(params, (result, list) ->
        //---------------------------------------
        {
            onSkuDetailsResult(callback, result, list);
        });
    }

    /**
     * Like onSkuDetailsResult, the history list and the mapped exception are handed over together.
     */
    private void onPurchaseHistoryResult(PurchaseHistoryCallback callback,
                                         BillingResult result, List<PurchaseHistoryRecord> list)
    //---------------------------------------------------------------------------------
    {
        Exception exception = checkResult(result);
        callback.onPurchaseHistory(list, exception);
    }

    /**
     * Runs after the connection attempt; a connection failure is reported with a null list and the
     * history query is skipped.
     */
    private void onPurchaseHistoryConnected(PurchaseHistoryCallback callback,
                                            ProductType type, Exception exception)
    //----------------------------------------------------------------------------
    {
        if (exception != null)
        {
            callback.onPurchaseHistory(null, exception);
            return;
        }

        // History for the given type is queried asynchronously; its answer comes back through
        // onPurchaseHistoryResult.
        billingClient.queryPurchaseHistoryAsync(type.skuType, (result, list) ->
        //---------------------------------------------
        {
            onPurchaseHistoryResult(callback, result, list);
        });
    }

    /**
     * Delivers the owned purchases together with the mapped exception from the query result.
     */
    private void onPurchasesResult(PurchasesCallback callback, BillingResult result, List<Purchase> list)
    //-----------------------------------------------------------------------------------------
    {
        Exception exception = checkResult(result);
        callback.onPurchases(list, exception);
    }

    /**
     * Runs after the connection attempt; a connection failure is reported with a null list and no
     * purchases query is made.
     */
    private void onPurchasesConnected(PurchasesCallback callback, ProductType type, Exception exception)
    //--------------------------------------------------------------------------------------------------
    {
        if (exception != null)
        {
            callback.onPurchases(null, exception);
            return;
        }

        billingClient.queryPurchasesAsync(type.skuType, (result, list) ->
        //---------------------------------------------
        {
            onPurchasesResult(callback, result, list);
        });
    }

    /**
     * Second step of loadPurchases: the shared purchases list collects the one-time results, then
     * subscriptions are queried and appended to the same list.
     */
    private void onOneTimeFetched(List<Purchase> purchases, List<Purchase> list, Exception exception)
    //-----------------------------------------------------------------------------------------------
    {
        // A failure is reported through notifyResult and the chain stops, so neither subscriptions
        // nor history are queried.
        if (exception != null)
        {
            notifyResult(null, exception);
        }
        else
        {
            // A null list adds nothing; the chain still moves on to subscriptions.
            if (list != null)
            {
                purchases.addAll(list);
            }
            queryPurchases(ProductType.Subscription, (lst, ex) ->
            //---------------------------------------------------
            {
                onSubscriptionsLoaded(purchases, lst, ex);
            });
        }
    }

    // Method that acknowledges a validated purchase with the billing client.
    private void acknowledgePurchase(final Purchase purchase)
    //--------------------------------------------------------------------------------------
    {
        // Acknowledgement is keyed only by the purchase token; its answer arrives asynchronously
        // in onAcknowledgeResult.
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        billingClient.acknowledgePurchase(params, (result) ->
        //---------------------------------
        {
            onAcknowledgeResult(result);
        });
    }

    // Method invoked when the purchase is acknowledged.
    private void onAcknowledgeResult(BillingResult result)
    //------------------------------------------
    {
        // The result is only logged; neither success nor failure changes the verification outcome
        // that onPurchaseVerified has already passed on.
        Exception exception = checkResult(result);
        if (exception != null)
        {
            Log.d(LOG_TAG, "acknowledgePurchase failed");
            Log.e(LOG_TAG, exception.getLocalizedMessage());
        }
        else
        {
            Log.d(LOG_TAG, "acknowledgePurchase success");
        }
    }

    /**
     * Defers the history query until the client is connected; the connection outcome decides
     * whether onPurchaseHistoryConnected queries or reports the error.
     */
    private void queryPurchaseHistory(ProductType type, PurchaseHistoryCallback callback)
    //-----------------------------------------------------------------------------------
    {
        ExceptionCallback runnable = (exception) ->
        //-----------------------------------------
        {
            onPurchaseHistoryConnected(callback, type, exception);
        };

        whenConnected(runnable);
    }

    /**
     * Same deferral as queryPurchaseHistory, but for currently owned purchases of the given type.
     */
    private void queryPurchases(ProductType type, PurchasesCallback callback)
    //-----------------------------------------------------------------------------------------------
    {
        ExceptionCallback runnable = (exception) ->
        //-----------------------------------------
        {
            onPurchasesConnected(callback, type, exception);
        };

        whenConnected(runnable);
    }

    /**
     * Last asynchronous step before verification: the history records are only used to tell
     * whether any subscription exists, while the collected purchases go on to handlePurchases.
     */
    private void onSubscriptionsQueried(List<Purchase> purchases,
                                        List<PurchaseHistoryRecord> records, Exception exception)
    //-----------------------------------------------------------------------------------------
    {
        if (exception != null)
        {
            notifyResult(null, exception);
        }
        else
        {
            handlePurchases(purchases, records);
        }
    }

    /**
     * Third step of loadPurchases: subscriptions are appended after the one-time purchases, and
     * then the subscription history is fetched.
     */
    private void onSubscriptionsLoaded(List<Purchase> purchases,
                                       List<Purchase> list, Exception exception)
    //-----------------------------------------------------------------------------------------
    {
        if (exception != null)
        {
            notifyResult(null, exception);
        }
        else
        {
            if (list != null)
            {
                purchases.addAll(list);
            }
            processSubscriptions(purchases);
        }
    }

    /**
     * Shared by loadPurchases and onPurchasesUpdated: both end by fetching subscription history
     * and then handing their purchases to handlePurchases.
     */
    private void processSubscriptions(List<Purchase> purchases)
    //----------------------------------------------------------
    {
        queryPurchaseHistory(ProductType.Subscription, (list, exception) ->
        //-----------------------------------------------------------------
        {
            onSubscriptionsQueried(purchases, list, exception);
        });
    }

    /**
     * Runs the callback with null at once when the client is ready. Otherwise it starts a
     * connection and later runs the callback with the setup result mapped through checkResult.
     */
    private void whenConnected(ExceptionCallback callback)
    //----------------------------------------------------
    {
        if (billingClient.isReady() == true)
        {
            callback.onConnected(null);
        }
        else
        {
            // Disconnection triggers nothing here; only a finished setup reaches the callback.
            BillingClientStateListener listener = new BillingClientStateListener()
            //--------------------------------------
            {
                @Override
                public void onBillingServiceDisconnected()
                //-------------
                {
                }

                @Override
                public void onBillingSetupFinished(BillingResult result)
                //-----------------------
                {
                    Exception exception = checkResult(result);
                    callback.onConnected(exception);
                }
            };

            // ListenerWrapper forwards only the first event it receives, so this callback runs at
            // most once per connection attempt.
            billingClient.startConnection(new ListenerWrapper(listener));
        }
    }

    private void handlePurchases(List<Purchase> purchases, List<PurchaseHistoryRecord> records)
    //-----------------------------------------------------------------------------------------
    {
        // Verification in handlePurchasesAsync calls verifyPurchaseSync, which takes its result
        // from a future for each purchase. On the main thread the work is therefore moved to a new
        // thread; off the main thread it runs in place.
        if (AndroidUtils.isMainThread())
        {
            Runnable runnable = () ->
            //-----------------------
            {
                handlePurchasesAsync(purchases, records);
            };

            (new Thread(runnable)).start();
        }
        else
        {
            handlePurchasesAsync(purchases, records);
        }
    }

    private void handlePurchasesAsync(List<Purchase> purchases, List<PurchaseHistoryRecord> records)
    //-----------------------------------------------------------------------------------------------
    {
        // A null list, which onPurchasesUpdated can pass on, is reported as a Purchases from its
        // no-argument constructor with no error.
        if (purchases == null)
        {
            notifyResult(new Purchases(), null);
            return;
        }

        // Holds only verified completed purchases; pending ones are reported separately and never
        // added here.
        List<Purchase2> success = new ArrayList<>();
        for (Purchase purchase : purchases)
        {
            int state = purchase.getPurchaseState();
            // Purchase states other than 1 and 2 match no case and are skipped without notice.
            switch (state)
            {
                // Pending purchase.
                case 2:
                    notifyPending(purchase);
                    break;

                // Completed purchase.
                case 1:
                    Pair<Purchase2, Exception> result = verifyPurchaseSync(purchase);
                    // The first failed verification ends the loop and reports only that error;
                    // purchases verified before it are dropped and later ones are not verified.
                    if (result.second != null)
                    {
                        notifyResult(null, result.second);
                        return;
                    }
                    success.add(result.first);
                    break;
            }
        }

        // This flag comes from the subscription history records, not from the purchases verified
        // above. For example, one history record with no current purchases gives an empty list
        // with the flag set.
        boolean hasSubscriptions = (!AndroidUtils.isEmpty2(records));
        Purchases value = new Purchases(success, hasSubscriptions);
        notifyResult(value, null);
    }

    /**
     * Pending purchases are not verified; the listener only learns of them through onPurchased.
     */
    private void notifyPending(Purchase purchase)
    //-------------------------------------------
    {
        // Notify the client with details of the purchase.
        notifyPurchased(purchase);
    }

    // Method that calls back to the client setting a callback which is expected
    // to complete the verification of the supplied purchase, and invoke
    // the supplied verified callback when complete.
    public void requestPurchaseVerification(Purchase purchase,
                                            PurchaseVerifyCallback verifiedCallback)
    //-------------------------------------------------------------------------------------
    {
        // The listener owns verification and has to call verifiedCallback. The verified purchase
        // or error reaches verifyPurchaseSync only through that callback.
        PurchaseListener listener = purchaseListener.get();
        listener.onVerifyRequested(context, purchase, verifiedCallback);
    }

    public void notifyPurchased(Purchase purchase)
    //--------------------------------------------
    {
        // Called with pending purchases by the loading path, and public so other code can report a
        // purchase the same way.
        PurchaseListener listener = purchaseListener.get();
        listener.onPurchased(context, purchase);
    }

    public void notifyResult(Purchases purchases, Exception exception)
    //----------------------------------------------------------------
    {
        // Ends a loading or update chain. The listener receives either a Purchases value or an
        // exception, and every call in this class passes null for the other.
        PurchaseListener listener = purchaseListener.get();
        listener.onResult(context, purchases, exception);
    }

    // Method invoked when the client has verified the purchase. Acknowledges the
    // purchase if needed and completes the future with the verification result.
    private void onPurchaseVerified(Purchase purchase, SettableFuture future,
                                    Purchase2 purchase2, Exception exception)
    //-------------------------------------------------------------------------
    {
        // Acknowledge the purchase if not already acknowledged.
        if (purchase.isAcknowledged() == false)
        {
            // Acknowledgement is requested whatever the verification result and runs
            // asynchronously, so the future below is set before its outcome is known.
            acknowledgePurchase(purchase);
        }

        // Hands the verified purchase and its error, as one pair, to verifyPurchaseSync through
        // the future.
        future.setValue(android.util.Pair.create(purchase2, exception));
    }

    /**
     * Turns the callback-based verification into a return value: the callback stores a pair in the
     * future, and this method returns what future.get() yields.
     */
    private Pair<Purchase2, Exception> verifyPurchaseSync(Purchase purchase)
    //----------------------------------------------------------------------
    {
        SettableFuture future = new SettableFuture();
        PurchaseVerifyCallback callback = (result, exception) ->
        //----------------------------------------------------------
        {
            onPurchaseVerified(purchase, future, result, exception);
        };

        requestPurchaseVerification(purchase, callback);
        try
        {
            // The cast holds because the only value set into this future is the pair built in
            // onPurchaseVerified.
            return (Pair<Purchase2, Exception>) future.get();
        }
        catch (Exception exception)
        {
            // If get throws, that exception becomes the pair's error with a null purchase, and
            // handlePurchasesAsync then reports it.
            return Pair.create(null, exception);
        }
    }

    // Method from PurchasesUpdatedListener that is called by the billing client to
    // notify updated purchases. The purchases are verified, acknowledged,
    // and the listener client is notified of the result.
    @Override
    public void onPurchasesUpdated(BillingResult response, List<Purchase> purchases)
    //---------------------------------------------------
    {
        // A failed update goes straight to notifyResult; a flow the user cancelled arrives as code
        // 1 and is reported with the user_canceled message.
        Exception exception = checkResult(response);
        if (exception != null)
        {
            notifyResult(null, exception);
            return;
        }

        // Successful updates take the same history and verification path as loadPurchases, but
        // only for the purchases in this update, not for every owned one-time purchase.
        processSubscriptions(purchases);
    }

    public void launchBillingFlow(Activity context, SkuDetails details)
    //-----------------------------------------------------------------
    {
        // The flow is launched only after connection. A connection error is reported through
        // notifyResult, and the flow's result later arrives in onPurchasesUpdated.
        ExceptionCallback runnable = exception ->
        //----------------------------------------
        {
            onSkuDetailsForLaunch(details, context, exception);
        };

        whenConnected(runnable);
    }

    private void onSkuDetailsForLaunch(SkuDetails details, Activity context, Exception exception)
    //--------------------------------------------------------------------------------------------
    {
        if (exception != null)
        {
            notifyResult(null, exception);
            return;
        }

        // Create an instance of BillingFlowParams, set the SkuDetails object for
        // the item you'd like to buy, and then call launchBillingFlow to initiate
        // the purchase flow.
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(details)
            .build();
        billingClient.launchBillingFlow(context, flowParams);
    }

    public void querySkuDetails(ProductType type, List<String> skuList, SkuDetailsCallback callback)
    //----------------------------------------------------------------------------------------------
    {
        ExceptionCallback runnable = (ex) ->
        //----------------------------------
        {
            // Both a connection failure and a failed query reach the callback as exceptions.
            onSkuDetailsConnected(callback, type, skuList, ex);
        };

        whenConnected(runnable);
    }

    // Method to verify a purchase, based on information about the product
    // and the purchase.
    public void verifyPurchase(Product product, Purchase purchase, PurchaseVerifyCallback callback)
    //---------------------------------------------------------------------------------------------
    {
        // One-time products are accepted locally and reported to the callback before this method
        // returns. Any other type goes to the server through verifySubscription and is reported
        // when the response arrives.
        ProductType type = product.getPurchaseType();
        if (type == ProductType.OneTime)
        {
            // The token, order id and quantity are copied straight from the Play purchase; no
            // server call is made.
            OneTimePurchase oneTimePurchase = new OneTimePurchase
                (product, purchase.getPurchaseToken(), purchase.getOrderId(), purchase.getQuantity());
            callback.onVerified(oneTimePurchase, null);
        }
        else
        {
            verifySubscription(product, purchase, callback);
        }
    }

    // Method that makes a POST HTTP request to the server to perform a
    // legacy-access sign-in.
    void signIn(String email, String deviceId, AccountCallback callback)
    //-------------------------------------------------------------------
    {
        final JsonResponseHandler<JSONObject> responseHandler = new JsonResponseHandler<JSONObject>()
        //------------------------------------------------------------------------------------------
        {
            @Override
            public void onResponse(JSONObject response, VolleyError error)
            //----------------------------------------------------
            {
                // A server error body or a network error is reported before any parsing is tried.
                Exception exception = parseError(response, error);
                if (exception != null)
                {
                    callback.onAccount(null, exception);
                    return;
                }
                try
                {
                    // The account is read from result.zendaLix; any missing key throws and reaches
                    // the callback as its exception.
                    JSONObject result = response.getJSONObject("result");
                    JSONObject purchase = result.getJSONObject("zendaLix");
                    String email = purchase.getString("email");
                    String deviceId = purchase.getString("deviceId");
                    Account account = new Account(email, deviceId);
                    callback.onAccount(account, null);
                }
                catch(Exception exception2)
                //-------------------------
                {
                    callback.onAccount(null, exception2);
                }
            }
        };

        // Building the payload only fails if put throws, and then the error is printed and the
        // request is still sent with whatever keys were set.
        JSONObject requestPayload = new JSONObject();
        try
        {
            requestPayload.put("email", email);
            // The device id is sent under the key token.
            requestPayload.put("token", deviceId);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }

        postLegacyAccess("sign-in", requestPayload, responseHandler);
    }

    // Method that submits a legacy-access sign-up through the server
    // for processing.
    void signUp(String email, String deviceId, String orderId,
                String countryCode, String postcode, AccountCallback callback)
    //------------------------------------------------------------------------
    {
        final JsonResponseHandler<JSONObject> responseHandler = new JsonResponseHandler<JSONObject>()
        //------------------------------------------------------------------------------------------
        {
            @Override
            public void onResponse(JSONObject response, VolleyError error)
            //----------------------------------------------------
            {
                // Same error handling and account parsing as signIn; only the payload and the
                // action differ.
                Exception exception = parseError(response, error);
                if (exception != null)
                {
                    callback.onAccount(null, exception);
                    return;
                }
                try
                {
                    JSONObject result = response.getJSONObject("result");
                    JSONObject purchase = result.getJSONObject("zendaLix");
                    String email = purchase.getString("email");
                    String deviceId = purchase.getString("deviceId");
                    Account account = new Account(email, deviceId);
                    callback.onAccount(account, null);
                }
                catch(Exception exception2)
                {
                    callback.onAccount(null, exception2);
                }
            }
        };

        JSONObject requestPayload = new JSONObject();
        try
        {
            // Order id, country code and postcode are sent alongside the email and the device id,
            // which again goes under token.
            requestPayload.put("email", email);
            requestPayload.put("token", deviceId);
            requestPayload.put("orderId", orderId);
            requestPayload.put("countryCode", countryCode);
            requestPayload.put("postcode", postcode);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }

        postLegacyAccess("sign-up", requestPayload, responseHandler);
    }

    // Method that asks the server to delete a legacy access.
    void deleteZendaLix(String email, String deviceId, DeletionCallback callback)
    //---------------------------------------------------------------------------
    {
        final JsonResponseHandler<JSONObject> responseHandler = new JsonResponseHandler<JSONObject>()
        //------------------------------------------------------------------------------------------
        {
            @Override
            public void onResponse(JSONObject response, VolleyError error)
            //----------------------------------------------------
            {
                // parseError returns null when the body carries no error, so a null argument tells
                // the callback the delete succeeded.
                callback.onDeleted(parseError(response, error));
            }
        };

        JSONObject requestPayload = new JSONObject();
        try
        {
            requestPayload.put("email", email);
            requestPayload.put("token", deviceId);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }

        postLegacyAccess("delete", requestPayload, responseHandler);
    }

    // Method that POSTs a legacy-access request (sign-in, sign-up or delete) to the server.
    private void postLegacyAccess(String action, JSONObject requestPayload, JsonResponseHandler<JSONObject> responseHandler)
    //--------------------------------------------------------------------------------------------------------------------
    {
        // The application segment comes from AndroidUtils.getAppPackageName, not from
        // context.getPackageName as in the product requests.
        String appId = AndroidUtils.getAppPackageName(context);
        String heeba = getBaseUrl();
        String heebs = "platforms/android/applications/%s/legacy-accesses/applications/%s";
        // For example, app id x.y and action sign-in give
        // platforms/android/applications/x.y/legacy-accesses/applications/sign-in.
        String heebz = String.format(heebs, appId, action);
        // withAppendedPath appends the formatted string to the base URI as an already-encoded
        // path.
        android.net.Uri uri = android.net.Uri.withAppendedPath(android.net.Uri.parse(heeba), heebz);

        // Method 1 is a POST request.
        JsonObjectRequest request = new JsonObjectRequest(1, uri.toString(),
        //------------------------------------------------------------------------------------
                requestPayload, responseHandler, responseHandler)
        //-----------------------------------------------------
        {
            // Every request from this class overrides getHeaders to send the outer class's JSON
            // and basic-auth headers.
            @Override
            public Map<String, String> getHeaders()
            //-------------------------------------
            {
                return BillingManager.this.getHeaders();
            }
        };

        // The handler is passed as both the success and the error listener, so its onResponse
        // receives either a body or a VolleyError.
        NetworkQueue.getInstance(context).add(request);
    }

    /**
     * Asks the server about a subscription purchase with a GET, then builds a SubscriptionPurchase
     * from the expiration date the server returns.
     */
    private void verifySubscription(Product product, Purchase purchase, PurchaseVerifyCallback callback)
    //--------------------------------------------------------------------------------------------------
    {
        final JsonResponseHandler<JSONObject> responseHandler = new JsonResponseHandler<JSONObject>()
        //------------------------------------------------------------------------------------------
        {
            @Override
            public void onResponse(JSONObject response, VolleyError error)
            //----------------------------------------------------
            {
                // An error body or a network error ends here with a null purchase.
                Exception exception = parseError(response, error);
                if (exception != null)
                {
                    callback.onVerified(null, exception);
                    return;
                }

                Date expirationDate;
                try
                {
                    // The expiration date is read from result.purchase.details as text with no
                    // zone and is parsed as UTC. DateFormat.parse may stop before the end of the
                    // text, so trailing characters after the seconds do not cause a failure.
                    JSONObject result = response.getJSONObject("result");
                    JSONObject purchase = result.getJSONObject("purchase");
                    JSONObject details = purchase.getJSONObject("details");
                    String json = details.getString("expirationDate");
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    expirationDate = format.parse(json);
                }
                catch(Exception exception2)
                {
                    callback.onVerified(null, exception2);
                    return;
                }

                // Receipt, order id and trial flag come from the Play purchase captured by the
                // handler, not from the server response.
                String receipt = purchase.getPurchaseToken();
                String orderId = purchase.getOrderId();
                boolean isTrial = purchase.isAutoRenewing();

                SubscriptionPurchase subscriptionPurchase =
                    new SubscriptionPurchase(product, receipt, orderId,  expirationDate, isTrial);

                callback.onVerified(subscriptionPurchase, null);
            }
        };

        // The product name serves as the product id in the path, and the purchase's own package
        // name as the application segment.
        String productId = product.getName();
        String bundleIdentifier = purchase.getPackageName();
        String purchaseReceipt = purchase.getPurchaseToken();
        String heeba = getBaseUrl();
        String heebs = "platforms/android/applications/%s/purchases/subscriptions/%s?token=%s";
        // For example, package x.y, product p and token t give
        // platforms/android/applications/x.y/purchases/subscriptions/p?token=t.
        String heebz = String.format(heebs, bundleIdentifier, productId, purchaseReceipt);
        android.net.Uri uri = android.net.Uri.withAppendedPath(android.net.Uri.parse(heeba), heebz);

        // Method 0 is a GET request.
        JsonObjectRequest request = new JsonObjectRequest(0, uri.toString(),
        //------------------------------------------------------------------------------------
                null, responseHandler, responseHandler)
        //-----------------------------------------------------
        {
            @Override
            public Map<String, String> getHeaders()
            //-------------------------------------
            {
                return BillingManager.this.getHeaders();
            }
        };
        NetworkQueue.getInstance(context).add(request);
    }

    // Method that gets all the catalogue data required for a purchase, including
    // the countries, the products and the product listings.
    void LoadCountryData(PurchaseDataCallback callback)
    //--------------------------------------------------------
    {
        // Starts the chain countries, then products, then listings; the callback receives one
        // Catalog or the first error.
        fetchCountries((value, exception) ->
        //-----------------------------------
        {
            onProductsFetched(callback, value, exception);
        });
    }

    // Method that loads existing one-time and subscription purchases from the
    // billing client. The client application is notified of the result by the
    // purchaseListener interface.
    public void loadPurchases()
    //-------------------------
    {
        // One list is shared by the whole chain; one-time purchases are added first, then
        // subscriptions, before verification.
        List<Purchase> purchases = new ArrayList<>();

        queryPurchases(ProductType.OneTime, (list, exception) -> onOneTimeFetched
           //----------------------------------------------------------------
        (purchases, list, exception));
    }

    // Method that allows the current environment (development or production)
    // to be overridden.
    public void setEnvironment(Environment environment)
    //-------------------------------------------------
    {
        // Affects only requests built after the call; requests already queued keep the URL they
        // were built with.
        this.environment = environment;
    }

    // Method to set the purchase listener, i.e. the client application that receives
    // notification of purchases.
    public void setListener(PurchaseListener listener)
    //------------------------------------------------
    {
        // Only a weak reference is kept, so the caller has to hold the listener strongly for as
        // long as it wants results.
        purchaseListener = new WeakReference<>(listener);
    }

    // Method to support lazy thread-safe acquisition of the per-application
    // singleton.
    public static synchronized BillingManager getInstance(Context context)
    //-------------------------------------------------------------------
    {
        // Being synchronized makes the null check and the creation atomic, so concurrent first
        // calls share one instance; the context passed on later calls is ignored.
        if (instance == null)
        {
            instance = new BillingManager(context.getApplicationContext());
        }

        return instance;
    }
    
    private BillingManager(Context context)
    //-------------------------------------
    {
        this.context = context.getApplicationContext();
        // Pending purchases are enabled, which is how purchases in state 2 reach
        // handlePurchasesAsync.
        this.billingClient = BillingClient.newBuilder(this.context)
            .enablePendingPurchases()
            .setListener(this)
            .build();
    }

    /**
     * Gets the app's product list; each entry becomes a Product made from its name and
     * purchaseType.
     */
    private void fetchProducts(ProductsCallback callback)
    //---------------------------------------------------
    {
        JsonResponseHandler<JSONObject> responseHandler = new JsonResponseHandler<JSONObject>()
        //-------------------------------------------------------------------------------------
        {
            @Override
            public void onResponse(JSONObject response, VolleyError error)
            //----------------------------------------------------
            {
                Exception exception = parseError(response, error);
                if (exception != null)
                {
                    callback.onProducts(null, exception);
                    return;
                }

                try
                {
                    JSONObject result = response.getJSONObject("result");
                    JSONArray products = result.getJSONArray("products");
                    List<Product> list = new ArrayList<>();

                    // A malformed entry aborts the whole list, and the callback then receives only
                    // the exception.
                    for (int i = 0; i < products.length(); ++i)
                    {
                        JSONObject object = products.getJSONObject(i);
                        String name1 = object.getString("name");
                        String purchaseType = object.getString("purchaseType");
                        ProductType type1 = ProductType.fromString(purchaseType);
                        Product product = new Product(name1, type1);
                        list.add(product);
                    }

                    callback.onProducts(list, null);
                } catch (Exception exception2)
                {
                    callback.onProducts(null, exception2);
                }
            }
        };

        String bundleIdentifier = context.getPackageName();
        String heeba = getBaseUrl();
        String heebs = "platforms/android/applications/%s/products";
        String heebz = String.format(heebs, bundleIdentifier);
        android.net.Uri uri = android.net.Uri.withAppendedPath(android.net.Uri.parse(heeba), heebz);

        // Method 0 is a GET request.
        JsonObjectRequest request = new JsonObjectRequest(0, uri.toString(),
        //------------------------------------------------------------------------------------
                null, responseHandler, responseHandler)
        //-----------------------------------------------------
        {
            @Override
            public Map<String, String> getHeaders()
            //-------------------------------------
            {
                return BillingManager.this.getHeaders();
            }
        };

        NetworkQueue.getInstance(context).add(request);
    }

    /**
     * Gets the per-country product listings and builds a map from each listing's name, used as a
     * country code, to its products.
     */
    private void fetchProductListings(ProductListingsCallback callback)
    //-----------------------------------------------------------------
    {
        JsonResponseHandler<JSONObject> responseHandler = new JsonResponseHandler<JSONObject>()
        //-------------------------------------------------------------------------------------
        {
            @Override
            public void onResponse(JSONObject response, VolleyError error)
            //----------------------------------------------------
            {
                Exception exception = parseError(response, error);
                if (exception != null)
                {
                    callback.onProductListings(null, exception);
                    return;
                }

                try
                {
                    JSONObject result = response.getJSONObject("result");

                    JSONArray listings = result.getJSONArray("productListings");
                    // A TreeMap keeps the listings ordered by country code.
                    Map<String, List<Product>> map = new TreeMap<>();

                    for (int i = 0; i < listings.length(); ++i) {
                        JSONObject productListing = listings.getJSONObject(i);
                        String countryCode = productListing.getString("name");
                        JSONArray products = productListing.getJSONArray("products");
                        List<Product> list = new ArrayList<>();

                        for (int j = 0; j < products.length(); ++j)
                        {
                            JSONObject object = products.getJSONObject(j);
                            String name1 = object.getString("name");
                            String purchaseType = object.getString("purchaseType");
                            ProductType type1 = ProductType.fromString(purchaseType);
                            Product product = new Product(name1, type1);
                            list.add(product);
                        }

                        // A repeated country code replaces the earlier list; for example, two
                        // listings named GB keep only the second one's products.
                        map.put(countryCode, list);
                    }

                    callback.onProductListings(map, null);
                }
                catch (Exception exception2)
                {
                    callback.onProductListings(null, exception2);
                }
            }
        };

        String bundleIdentifier = context.getPackageName();
        String heeba = getBaseUrl();
        String heebs = "platforms/android/applications/%s/product-listings";
        String heebz = String.format(heebs, bundleIdentifier);
        android.net.Uri uri = android.net.Uri.withAppendedPath(android.net.Uri.parse(heeba), heebz);

        // Method 0 is a GET request.
        JsonObjectRequest request = new JsonObjectRequest(0, uri.toString(),
        //------------------------------------------------------------------------------------
                null, responseHandler, responseHandler)
        //-----------------------------------------------------
        {
            @Override
            public Map<String, String> getHeaders()
            //-------------------------------------
            {
                return BillingManager.this.getHeaders();
            }
        };

        NetworkQueue.getInstance(context).add(request);
    }

    /**
     * Gets the country list; each entry gives a Country from its code and its postcodeType
     * converted by PostcodeRequirement.fromString.
     */
    private void fetchCountries(CountriesCallback callback)
    //-----------------------------------------------------
    {
        JsonResponseHandler<JSONObject> responseHandler = new JsonResponseHandler<JSONObject>()
        //-------------------------------------------------------------------------------------
        {
            @Override
            public void onResponse(JSONObject response, VolleyError error)
            //----------------------------------------------------
            {
                Exception exception = parseError(response, error);
                if (exception != null)
                {
                    callback.onCountries(null, exception);
                    return;
                }

                try
                {
                    JSONObject result = response.getJSONObject("result");
                    JSONArray countries = result.getJSONArray("countries");
                    List<Country> list = new ArrayList<>();

                    for (int i = 0; i < countries.length(); ++i)
                    {
                        JSONObject object = countries.getJSONObject(i);
                        String code = object.getString("code");
                        String requirement = object.getString("postcodeType");
                        PostcodeRequirement type = PostcodeRequirement.fromString(requirement);
                        Country country = new Country(code, type);
                        list.add(country);
                    }
                    callback.onCountries(list, null);
                }
                catch (Exception exception2)
                {
                    callback.onCountries(null, exception2);
                }
            }
        };


        String heeba = getBaseUrl();
        // Unlike the product requests, this path carries no application segment.
        String heebz = "countries";
        android.net.Uri uri = android.net.Uri.withAppendedPath(android.net.Uri.parse(heeba), heebz);

        // Method 0 is a GET request.
        JsonObjectRequest request = new JsonObjectRequest(0, uri.toString(),
        //------------------------------------------------------------------------------------
                null, responseHandler, responseHandler)
        //-----------------------------------------------------
        {
            @Override
            public Map<String, String> getHeaders()
            //-------------------------------------
            {
                return BillingManager.this.getHeaders();
            }
        };

        NetworkQueue.getInstance(context).add(request);
    }

    /**
     * Implemented by the client of this manager; all three methods receive the manager's
     * application context.
     */
    public interface PurchaseListener
    //-------------------------------
    {
        // Callback method required by client to confirm/verify the supplied purchase.
        // The client is required to invoke the supplied verifiedCallback when the
        // purchase has been verified.
        void onVerifyRequested(Context context, Purchase purchase, PurchaseVerifyCallback verifiedCallback);

        /**
         * Called through notifyPurchased, which the loading path uses for purchases in the pending
         * state.
         */
        void onPurchased(Context context, Purchase purchase);

        /**
         * Receives the final outcome of a loading or update chain: a Purchases value or an
         * exception, with the other null.
         */
        void onResult(Context context, Purchases purchases, Exception exception);
    }

    /**
     * The manager builds this and hands it to the listener, which has to call onVerified with
     * either a Purchase2 or an exception.
     */
    public interface PurchaseVerifyCallback
    //-------------------------------------
    {
        void onVerified(Purchase2 purchase, Exception exception);
    }

    /**
     * Interface definition for a callback to be invoked when the results have been retrieved
     * or an error has occurred.
     */
    public interface PurchaseDataCallback
    //-----------------------------------
    {
        /**
         * Called when the results have been retrieved or an error has occurred.
         *
         * @param data       An instance of {@link Catalog} that contains the result.
         *                   If an error occurs, this value is {@code null}.
         * @param exception  The exception generated while trying to fetch the data.
         *                   If no error occurs, this value is {@code null}.
         */
        void onData(Catalog data, Exception exception);
    }

    /**
     * Map keys are the listing names, used as country codes.
     */
    public interface ProductListingsCallback
    //---------------------------------------
    {
        void onProductListings(Map<String, List<Product>> data, Exception exception);
    }

    public interface ProductsCallback
    //---------------------------------
    {
        void onProducts(List<Product> data, Exception exception);
    }

    public interface CountriesCallback
    //----------------------------------
    {
        void onCountries(List<Country> countries, Exception exception);
    }

    public interface SkuDetailsCallback
    //----------------------------------
    {
        /**
         * On a connection failure the list is null; otherwise it is the library's list, passed
         * together with any mapped error.
         */
        void onSkuDetails(List<SkuDetails> list, Exception exception);
    }

    public interface PurchaseHistoryCallback
    //---------------------------------------
    {
        void onPurchaseHistory(List<PurchaseHistoryRecord> list, Exception exception);
    }

    public interface PurchasesCallback
    //---------------------------------
    {
        void onPurchases(List<Purchase> list, Exception exception);
    }

    /**
     * Internal: receives null when the billing client is ready or setup succeeded, and the setup
     * error otherwise.
     */
    private interface ExceptionCallback
    //---------------------------------
    {
        void onConnected(Exception exception);
    }

    public interface AccountCallback
    //-------------------------------
    {
        /**
         * On success the account holds the email and deviceId from result.zendaLix.
         */
        void onAccount(Account account, Exception exception);
    }

    public interface DeletionCallback
    {
        /**
         * A null exception means the server reported no error for the delete.
         */
        void onDeleted(Exception exception);
    }
}
