/*
 * Lists subscription products and handles buying or verifying a subscription through
 * BillingManager. When needsRefresh is set, onResume creates a RetryPolicy, takes the catalog's
 * subscription product names and queries their SkuDetails. A failed query either retries after a
 * delay, waits for a network when offline, or gives up and marks the list to reload on the next
 * resume. Purchase outcomes arrive as local broadcasts, "TRANSACTION_COMPLETE" with a receipt or
 * error and "TRANSACTION_PENDING", and the screen finishes once AuthApi reports a subscription.
 * Errors are funnelled through postError into errorData on the main thread, whose observer shows a
 * dialog and then clears the value. The legacy path shows a terms dialog, then starts
 * ApplicationZendaLixActivity and checks for a subscription when it returns RESULT_OK.
 */
package com.zenvavo.laurene.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.StringRes;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.billing.AuthApi;
import app.billing.BillingManager;
import app.billing.ProductType;
import app.licensing.AppUtils;
import app.support.AndroidUtils;

import app.error.BillingException;
import billing.model.Catalog;
import billing.model.Product;
import billing.model.Purchases;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.SkuDetails;
import com.zenvavo.laurene.ui.activity.general.BaseActivity;
import com.zenvavo.laurene.util.RetryPolicy;
import com.zenvavo.laurene4050.R;

import adapter.SkuAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("Convert2MethodRef")
public class SubscriptionActivity extends BaseActivity
{
    private ListView iapList;
    private SkuDetails selectedSku;
    private List<SkuDetails> skus;
    /**
     * registerForActivityResult must be called before the activity reaches STARTED, so the
     * launcher is created in a field initializer rather than when a button is pressed.
     */
    private final ActivityResultLauncher<Intent> activityLauncher = createLauncher();

    /**
     * Starts true so the first onResume loads products. It is set back to true whenever a load
     * gives up, so the next resume tries again.
     */
    private boolean needsRefresh = true;
    private BroadcastReceiver receiptReceiver;
    private BroadcastReceiver pendingReceiver;
    /**
     * Holds the latest error for the observer set in onCreate. It starts as null and is reset to
     * null after each error is shown.
     */
    private final MutableLiveData<Exception> errorData = new MutableLiveData<>(null);
    private RetryPolicy retryPolicy;
    /**
     * Non-null only while waiting for a network to return; unregisterNetworkCallback clears it.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * A null list becomes an empty list, so onSkuSelected always indexes into a non-null list, and
     * the adapter gets its own copy. Trial eligibility comes from AppUtils.isLicensed and is
     * passed to both the adapter and the button label.
     */
    private void showSkus(List<SkuDetails> skus)
    {
        this.skus = skus != null ? skus : Collections.emptyList();
        boolean eligibleForTrial = AppUtils.isLicensed(this);
        SkuAdapter adapter = new SkuAdapter(this, new ArrayList<>(this.skus), eligibleForTrial);
        iapList.setAdapter(adapter);
        updateSubscribeButton(eligibleForTrial);
    }

    private void showErrorMessage(String message)
    {
        Exception exception = new Exception(message);
        postError(exception);
    }

    /**
     * When offline, the offline alert replaces the error's own message; otherwise the exception
     * itself is shown.
     */
    private void showNetworkError(Exception error)
    {
        if (!AndroidUtils.isNetworkConnected(this)) {
            String message = getString(R.string.alert_message_network_offline_base);
            AppUtils.showErrorDialog(this, message);
        } else {
            AppUtils.showExceptionDialog(this, error);
        }
    }

    private void finishIfSubscribed()
    {
        boolean purchased = AuthApi.isSubscribed(this);
        if (purchased)
            finish();
    }

    private void reportError(Exception error)
    {
        postError(error);
    }

    /**
     * A call from a background thread is re-posted to the UI thread through reportError, which
     * calls back here, because LiveData.setValue must run on the main thread. A
     * BILLING_UNAVAILABLE error is replaced with a localized message before it is stored.
     */
    private void postError(Exception error)
    {
        if (!AndroidUtils.isMainThread()) {
            final Exception uiError = error;
            runOnUiThread(() -> {
                reportError(uiError);
            });
            return;
        }

        if (error instanceof BillingException) {
            BillingException billingError = (BillingException)error;
            if (billingError.getResponseCode() == BillingResponseCode.BILLING_UNAVAILABLE) {
                String message = getString(R.string.screen_subscription_error_billing_unavailable);
                error = new Exception(message);
            }
        }
        errorData.setValue(error);
    }

    private void onTransactionPending()
    {
        String msg = getString(R.string.screen_subscription_error_transaction_pending);
        showErrorMessage(msg);
    }

    private void refreshSkus()
    {
        showSkus(skus);
    }

    private void onSkusLoaded(List<SkuDetails> skus)
    {
        showSkus(skus);
    }

    private void launchPurchase(SkuDetails sku)
    {
        BillingManager bm = BillingManager.getInstance(this);
        bm.launchBillingFlow(this, sku);
    }

    /**
     * Does nothing when no callback is registered, so both onDestroy and onAvailable can call it.
     */
    private void unregisterNetworkCallback()
    {
        if (this.networkCallback == null)
            return;

        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(ConnectivityManager.class);
        connectivityManager.unregisterNetworkCallback(networkCallback);
        networkCallback = null;
    }

    private void onSkuSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // position indexes skus, which showSkus set to the same items it gave the adapter.
        selectedSku = skus.get(position);
    }

    private void openUrl(String url)
    {
        Intent intent = AndroidUtils.openUrlIntent(url);
        startActivity(intent);
    }

    /**
     * USER_CANCELED and ITEM_ALREADY_OWNED end silently, a generic ERROR becomes a payment
     * message, and any other error is posted as it is. Without an error, AuthApi decides the
     * outcome: if there is still no subscription, the user is told and the list is redrawn on the
     * UI thread; otherwise the screen finishes.
     */
    private void onReceipt(Purchases receipt, Exception error)
    {
        if (error != null) {
            if (error instanceof BillingException) {
                BillingException billingException = (BillingException)error;
                if (billingException.getResponseCode() == BillingResponseCode.USER_CANCELED)
                    return;
                else if (billingException.getResponseCode() == BillingResponseCode.ITEM_ALREADY_OWNED)
                    return;
                else if (billingException.getResponseCode() == BillingResponseCode.ERROR) {
                    String msg = getString(R.string.screen_subscription_error_payment);
                    Exception paymentError = new Exception(msg);
                    postError(paymentError);
                    return;
                }
            }
            postError(error);
            return;
        }
        boolean purchased = AuthApi.isSubscribed(this);
        if (!purchased) {
            String message = getString(R.string.screen_subscription_error_no_subscription);
            showErrorMessage(message);

            runOnUiThread(() -> {
                refreshSkus();
            });
        } else {
            finish();
        }
    }

    private void launchZendaLix()
    {
        Intent intent = new Intent(getBaseContext(), ApplicationZendaLixActivity.class);
        activityLauncher.launch(intent);
    }

    /**
     * Errors from the query go to onRetryFailed with the same catalog, so every retry reuses it. A
     * successful result is handled in handleSkuResult.
     */
    private void loadPurchases(Catalog catalog)
    {
        queryPurchases(catalog, (error) -> {
            onRetryFailed(catalog, error);
        });
    }

    private void retryQuery(Catalog catalog)
    {
        loadPurchases(catalog);
    }

    /**
     * The checks run in order. When offline, the error is posted and the method waits for a
     * network without using up a retry. A BILLING_UNAVAILABLE error is not retried. Otherwise
     * retryPolicy.retry decides whether another attempt is allowed, and the next query runs on the
     * main looper after getCurrentTimeoutMS. When no retry is left, needsRefresh is set so the
     * next onResume starts over with a fresh policy.
     */
    private void onRetryFailed(Catalog catalog, Exception error)
    {
        if (!AndroidUtils.isNetworkConnected(this)) {
            postError(error);
            registerNetworkRetry(catalog);
            return;
        }
        if (error instanceof BillingException) {
            BillingException billError = (BillingException)error;
            if (billError.getResponseCode() == BillingResponseCode.BILLING_UNAVAILABLE) {
                needsRefresh = true;
                postError(error);
                return;
            }
        }

        if (!this.retryPolicy.retry()) {
            needsRefresh = true;
            postError(error);
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            this.retryQuery(catalog);
        }, this.retryPolicy.getCurrentTimeoutMS());
    }

    private void registerNetworkRetry(Catalog catalog)
    {
        // Only internet-capable Wi-Fi or cellular networks trigger the reload.
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                                .build();
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override public void onAvailable(Network network)
            {
                // Unregisters before reloading so that a later network change does not start a
                // second query. This callback is not on the main thread; results and errors still
                // reach the UI through runOnUiThread and postError.
                unregisterNetworkCallback();
                loadPurchases(catalog);
            }
        };

        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(ConnectivityManager.class);
        connectivityManager.registerNetworkCallback(request, networkCallback);
    }

    private void queryPurchases(Catalog catalog, ErrorCallback errorCallback)
    {
        // Only products listed under the subscription type key are queried, and they are queried
        // by name.
        List<Product> products = catalog.getProductsForListing(ProductType.Subscription.key);
        List<String> skus = new ArrayList<>();
        for (Product p : products) {
            skus.add(p.getName());
        }

        BillingManager bm = BillingManager.getInstance(this);
        bm.querySkuDetails(ProductType.Subscription, skus, (skus1, error) -> {
            handleSkuResult(errorCallback, skus1, error);
        });
    }

    private void handleSkuResult(ErrorCallback errorCallback, List<SkuDetails> skus1, Exception error)
    {
        if (error != null) {
            errorCallback.onError(error);
            return;
        }
        // The list is shown through runOnUiThread because the billing callback's thread is not
        // guaranteed to be the main thread.
        runOnUiThread(() -> {
            onSkusLoaded(skus1);
        });
    }

    private ActivityResultLauncher<Intent> createLauncher()
    {
        ActivityResultCallback<ActivityResult> callback = result -> {
            onLegacyResult(result);
        };
        return this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), callback);
    }

    private void onLegacyResult(ActivityResult result)
    {
        // RESULT_OK from the legacy screen only triggers a subscription check, and this screen
        // stays open if none is found.
        if (result.getResultCode() == Activity.RESULT_OK) {
            finishIfSubscribed();
        }
    }

    private AlertDialog buildLegacyTermsDialog()
    {
        // The dialog is not cancelable, so it closes only through Accept, which starts the legacy
        // screen, or through Cancel.
        return new AlertDialog.Builder(this).setTitle(getString(R.string.legacy_user_terms_dialog_title))
                .setMessage(getString(R.string.legacy_user_terms_dialog_message))
                .setPositiveButton(R.string.legacy_user_terms_accept_button, (dialog, which) -> {
                    onLegacyAccept(dialog, which);
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .setCancelable(false)
                .create();
    }

    private void onLegacyAccept(DialogInterface dialog, int which)
    {
        launchZendaLix();
    }

    public void updateSubscribeButton(boolean eligibleForTrial)
    {
        Button button = findViewById(R.id.subscribe_button);
        @StringRes int textResId = eligibleForTrial ? R.string.subscribe_button_text_not_eligible_for_trial : R.string.subscribe_button_text_eligible_for_trial;
        button.setText(textResId);
    }

    private void onErrorChanged(Exception error)
    {
        // Clearing the value after it is shown keeps the observer from showing the same error
        // again when LiveData redelivers it, for example after the activity restarts.
        if (error != null) {
            showNetworkError(error);
            errorData.setValue(null);
        }
    }

    @Override public void onBackPressed()
    {
        // Back closes this activity and every activity below it in the task, instead of returning
        // to the previous screen.
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        iapList = (ListView) this.findViewById(R.id.iap_options_list);
        // Starts with an empty list so that skus is non-null before the first load finishes.
        showSkus(null);
        iapList.setOnItemClickListener((parent, v, position, id) -> {
            onSkuSelected(parent, v, position, id);
        });

        pendingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                onTransactionPending();
            }
        };
        receiptReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // The broadcast carries its result in the "RECEIPT" and "ERROR" extras. Either may
                // be absent, and onReceipt decides by the error.
                Purchases receipt = (Purchases)intent.getSerializableExtra("RECEIPT");
                Exception error = (Exception)intent.getSerializableExtra("ERROR");
                onReceipt(receipt, error);
            }
        };
        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(this);
        broadcaster.registerReceiver(pendingReceiver, new IntentFilter("TRANSACTION_PENDING"));
        broadcaster.registerReceiver(receiptReceiver, new IntentFilter("TRANSACTION_COMPLETE"));

        errorData.observe(this, (error) -> {
            onErrorChanged(error);
        });
    }

    @Override public void onDestroy()
    {
        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(this);
        // The receivers and the network callback are removed so that nothing calls back into the
        // destroyed activity.
        broadcaster.unregisterReceiver(pendingReceiver);
        broadcaster.unregisterReceiver(receiptReceiver);
        unregisterNetworkCallback();
        super.onDestroy();
    }

    @Override public void onResume()
    {
        super.onResume();
        if (needsRefresh) {
            needsRefresh = false;
            // Each load cycle starts with a new RetryPolicy built from 2500L, 5 and 1.0F, so
            // earlier failed attempts do not count against it.
            this.retryPolicy = new RetryPolicy(2500L, 5, 1.0F);
            Catalog catalog = AppUtils.getBillingProducts(this);
            loadPurchases(catalog);
        }
    }

    private interface ErrorCallback
    {
        void onError(Exception error);
    }

    public void pressedVerifyLegacy(View source) {
        // The connection is checked first, so the terms dialog never appears while offline.
        if (!AndroidUtils.isNetworkConnected(this)) {
            String msg = getString(R.string.alert_message_network_offline_base);
            showErrorMessage(msg);
            return;
        }

        AlertDialog dialog = buildLegacyTermsDialog();
        dialog.show();
    }

    public void pressedPurchase(View source) {
        // An item must have been clicked first; otherwise a not-selected message is posted.
        if(this.selectedSku != null) {
            launchPurchase(selectedSku);
        } else {
            String msg = getString(R.string.subscription_product_not_selected);
            showErrorMessage(msg);
        }
    }

    public void pressedVerifyReceipt(View source) {

        BillingManager bm = BillingManager.getInstance(this);
        bm.loadPurchases();
    }

    public void pressedPrivacy(View source) {

        String url = getString(R.string.privacy_url);
        openUrl(url);
    }

    public void pressedTerms(View source) {

        String url = getString(R.string.terms_url);
        openUrl(url);
    }
}
