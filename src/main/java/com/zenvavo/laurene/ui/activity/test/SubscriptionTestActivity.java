/*
 * Test screen for billing. Its six buttons each run one step: fetch the configuration, query
 * subscription SKU details, buy the first SKU, reload purchases, read the stored catalog and
 * purchases, or clear them. Three local broadcast receivers deliver configuration updates, pending
 * transactions and completed transactions; they are registered in onCreate and unregistered in
 * onDestroy. billingClient holds the current Catalog and skuDetailsList holds the last successful
 * SKU query, so buying works only after a product validation has succeeded. Results are mostly
 * logged rather than shown.
 */
package com.zenvavo.laurene.ui.activity.test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.SkuDetails;
import com.zenvavo.laurene4050.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.support.AndroidUtils;

import app.licensing.AppUtils;

import logging.Logger;

import app.billing.AuthApi;
import app.billing.BillingManager;
import app.billing.ProductType;

import billing.model.Catalog;
import billing.model.LocalStore;
import billing.model.Product;
import billing.model.Purchases;

public class SubscriptionTestActivity extends AppCompatActivity {
    /**
     * The current catalog. It is replaced when a CONFIGURATION_UPDATED broadcast carries a
     * different one, and clearSettings sets it to null.
     */
    private Catalog billingClient;
    private BroadcastReceiver configReceiver, pendingReceiver, purchaseReceiver;
    /**
     * Last successful SKU query. An error leaves the previous list in place.
     */
    private List<SkuDetails> skuDetailsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_subscription_test);

        billingClient = AppUtils.getBillingProducts(this);

        Button requestConfigurationButton = findViewById(R.id.request_configuration_button);
        Button validateProductsButton = findViewById(R.id.validate_products_button);
        Button purchaseProductButton = findViewById(R.id.purchase_product_button);
        Button validateReceiptButton = findViewById(R.id.validate_receipt_button);
        Button getSettingsButton = findViewById(R.id.get_settings_button);
        Button deleteSettingsButton = findViewById(R.id.delete_settings_button);

        requestConfigurationButton.setOnClickListener(v -> onRequestConfigurationClick(v));
        validateProductsButton.setOnClickListener(v -> onValidateProductsClick(v));
        purchaseProductButton.setOnClickListener(v -> onPurchaseClick(v));
        validateReceiptButton.setOnClickListener(v -> onValidateReceiptClick(v));
        getSettingsButton.setOnClickListener(v -> onGetSettingsClick(v));
        deleteSettingsButton.setOnClickListener(v -> onDeleteSettingsClick(v));

        configReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Catalog catalog = (Catalog)intent.getSerializableExtra("CONFIGURATION");
                onConfigurationUpdated(catalog);
            }
        };

        pendingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onTransactionPending();
            }
        };

        purchaseReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Purchases purchases = (Purchases)intent.getSerializableExtra("RECEIPT");
                // Either extra may be absent; onTransactionComplete checks each one for null.
                Exception error = (Exception)intent.getSerializableExtra("ERROR");
                onTransactionComplete(purchases, error);
            }
        };

        LocalBroadcastManager localBroadcaster = LocalBroadcastManager.getInstance(this);
        // These action strings must match the senders exactly. Each registration pairs with an
        // unregister call in onDestroy, so the broadcast manager does not keep a reference to this
        // activity.
        localBroadcaster.registerReceiver(this.configReceiver, new IntentFilter("CONFIGURATION_UPDATED"));
        localBroadcaster.registerReceiver(this.pendingReceiver, new IntentFilter("TRANSACTION_PENDING"));
        localBroadcaster.registerReceiver(this.purchaseReceiver, new IntentFilter("TRANSACTION_COMPLETE"));
    }

    @Override
    public void onDestroy() {
        // Unregister receivers
        LocalBroadcastManager localBroadcaster = LocalBroadcastManager.getInstance(this);
        localBroadcaster.unregisterReceiver(this.configReceiver);
        localBroadcaster.unregisterReceiver(this.pendingReceiver);
        localBroadcaster.unregisterReceiver(this.purchaseReceiver);

        // Destroy activity
        super.onDestroy();
    }

    /**
     * Takes the raw List from the callback. On error the earlier list is kept.
     */
    private void onSkuDetailsResult(List skuDetailsList, Exception error) {
        if (error != null) {
            Logger.error(error);
            return;
        }
        this.skuDetailsList = skuDetailsList;
    }

    private void requestConfiguration() {
        // The callback only prints errors; a received configuration is not applied here.
        AuthApi.fetchConfiguration(this, (configuration, error) -> {
            logConfigurationError(configuration, error);
        });
    }

    private static void logConfigurationError(Catalog configuration, Exception e) {
        if (e != null) {
            e.printStackTrace();
        }
    }

    private void validateProducts() {
        // The names of the catalog's subscription products serve as the SKU codes for the store
        // query.
        List<Product> products = billingClient.getProductsForListing(ProductType.Subscription.key);
        List<String> productCodes = new ArrayList<>();
        for (Product product : products) {
            productCodes.add(product.getName());
        }
        BillingManager.getInstance(this).querySkuDetails(ProductType.Subscription, productCodes, (skuDetailsList, error) -> {
            onSkuDetailsResult(skuDetailsList, error);
        });
    }

    private void onConfigurationUpdated(Catalog configuration) {
        Logger.info("onConfigurationUpdated");

        try {
            Logger.info(configuration.toJson().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // See if catalog differs
        if (!Objects.equals(this.billingClient, configuration)) {
            this.billingClient = configuration;

            validateProducts();
        }
    }

    private void purchaseFirstProduct() {
        // Buying needs an earlier successful validateProducts. Without SKU details, a toast is
        // shown instead.
        if (AndroidUtils.isEmpty2(this.skuDetailsList)) {
            Toast.makeText(this, "No products", Toast.LENGTH_LONG).show();
            return;
        }

        // Always buys the first SKU, in the order the query returned them.
        SkuDetails skuDetails = skuDetailsList.get(0);
        BillingManager.getInstance(this).launchBillingFlow(this, skuDetails);
    }

    private void validateReceipt() {
        BillingManager.getInstance(this).loadPurchases();
    }

    private void onTransactionComplete(Purchases purchases, Exception error) {
        Logger.info("onTransactionComplete");
        if (error != null) {
            Logger.warning(error);
        }
        if (purchases != null) {
            try {
                Logger.info(purchases.toJson().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onTransactionPending() {
        Logger.info("onTransactionPending");
    }

    private void clearSettings() {
        try {
            // Clears the in-memory catalog and both stored values. billingClient stays null until
            // a new configuration arrives.
            this.billingClient = null;
            LocalStore.getInstance().setCatalog(this, null);
            LocalStore.getInstance().setPurchases(this, null);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    private void getSettings() {
        try {
            Catalog catalog = LocalStore.getInstance().getCatalog(this);
            // Logs each stored value as JSON, or null when nothing is stored.
            Logger.info("GET:  %s", catalog != null ? catalog.toJson() : null);

            Purchases purchases = LocalStore.getInstance().getPurchases(this);
            Logger.info("GET:  %s", purchases != null ? purchases.toJson() : null);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    private void onRequestConfigurationClick(View v) {
        requestConfiguration();
    }

    private void onValidateProductsClick(View v) { validateProducts(); }

    private void onPurchaseClick(View v) {
        purchaseFirstProduct();
    }

    private void onValidateReceiptClick(View v) {
        validateReceipt();
    }

    private void onGetSettingsClick(View v) {
        getSettings();
    }

    private void onDeleteSettingsClick(View v) {
        clearSettings();
    }
}
