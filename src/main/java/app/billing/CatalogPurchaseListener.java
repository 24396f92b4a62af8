package app.billing;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import billing.model.Catalog;
import billing.model.LocalStore;
import billing.model.Product;
import billing.model.Purchases;

import com.android.billingclient.api.Purchase;

import java.util.TreeMap;

/**
 * Verifies purchases against the catalogue's products, stores the result and broadcasts it:
 * TRANSACTION_PENDING for a pending purchase, TRANSACTION_COMPLETE (extras RECEIPT and ERROR)
 * after every load or purchase, whatever its outcome.
 */
public class CatalogPurchaseListener implements BillingManager.PurchaseListener {
    public static final String TRANSACTION_PENDING = "TRANSACTION_PENDING";
    public static final String TRANSACTION_COMPLETE = "TRANSACTION_COMPLETE";
    public static final String RECEIPT = "RECEIPT";
    public static final String ERROR = "ERROR";

    private final TreeMap<String, Product> productsByName = new TreeMap<>();
    private final Product legacyProduct;

    /**
     * legacyProduct: the one-time product that gives legacy access, or null.
     */
    public CatalogPurchaseListener(Catalog catalog, Product legacyProduct) {
        for (Product product : catalog.getProducts()) {
            productsByName.put(product.getName(), product);
        }
        this.legacyProduct = legacyProduct;
    }

    @Override
    public void onVerifyRequested(Context context, Purchase purchase, BillingManager.PurchaseVerifyCallback verifiedCallback) {
        Product product = productsByName.get(purchase.getSkus().get(0));
        if (product == null) {
            verifiedCallback.onVerified(null, new Exception(context.getString(R.string.error_invalid_product)));
        } else {
            BillingManager.getInstance(context).verifyPurchase(product, purchase, verifiedCallback);
        }
    }

    @Override
    public void onPurchased(Context context, Purchase purchase) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(TRANSACTION_PENDING));
    }

    @Override
    public void onResult(Context context, Purchases purchases, Exception exception) {
        if (purchases != null) {
            try {
                LocalStore.getInstance().setPurchases(context, purchases);
                if (legacyProduct != null && purchases.findPurchase(legacyProduct) != null) {
                    LocalStore.getInstance().setEnabled(context, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(TRANSACTION_COMPLETE);
        intent.putExtra(RECEIPT, purchases);
        intent.putExtra(ERROR, exception);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
