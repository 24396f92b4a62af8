/*
 * Implements PurchaseListener on top of a Configuration's product list. A purchase that needs
 * validation is matched to a configured Product by name and sent to the shared manager. Pending
 * and finished transactions are announced through InAppPurchaseHelper broadcasts, and a finished
 * receipt is stored in Settings.
 */
package com.zenvavo.inapppurchasemanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.zenvavo.inapppurchasemanager.data.Configuration;
import com.zenvavo.inapppurchasemanager.data.Product;
import com.zenvavo.inapppurchasemanager.data.Receipt;
import com.zenvavo.inapppurchasemanager.data.Settings;

import java.util.TreeMap;

public class SimplePurchaseListener implements InAppPurchaseManager.PurchaseListener {

    public final Product selectedProduct;
    /**
     * Keyed by product name; if two products share a name, the later one replaces the earlier.
     */
    public final TreeMap<String, Product> productsByName = new TreeMap<>();

    public SimplePurchaseListener (final @NonNull Configuration configuration, final @Nullable Product selectedProduct) {
        super();

        for (final Product product : configuration.getProducts()) {
            productsByName.put(product.getName(), product);
        }

        // A selected product is kept only if an equal Product is among the configuration's
        // products; otherwise it becomes null.
        this.selectedProduct = ((selectedProduct == null) || !productsByName.containsValue(selectedProduct))
            ? null
            : selectedProduct;
    }

    @Override
    public void onPurchasePending (final @NonNull Context context, final @NonNull Purchase purchase) {
        InAppPurchaseHelper.broadcastTransactionPending(context);
    }

    @Override
    public void onPurchaseValidationRequired(final @NonNull Context context, final @NonNull Purchase purchase, final @NonNull InAppPurchaseManager.PurchaseValidationRequestCompletionListener onComplete) {
        // Only the first product id of the purchase is looked up, even when a purchase lists
        // several.
        final String productName = purchase.getProducts().get(0);
        final Product product = productsByName.get(productName);

        // An unknown product fails at once with a localized error, and no validation request is
        // sent.
        if (product == null) {
            String message = context.getString(R.string.error_invalid_product);

            onComplete.onComplete(null, new Exception(message));
        } else {
            InAppPurchaseManager.getInstance(context).requestPurchaseValidation(
                product,
                purchase,
                onComplete
            );
        }

    }

    @Override
    public void onReceiptValidationComplete(final @NonNull Context context, final @Nullable Receipt receipt, final @Nullable Exception error) {
        // Failures while saving to Settings are only logged, so the completion broadcast below
        // still goes out.
        try {
            if (receipt != null) {
                final Settings settings = Settings.getInstance();

                settings.setReceipt(context, receipt);

                if (selectedProduct != null) {
                    // The legacy purchase is stored only when the receipt holds a purchase for the
                    // selected product.
                    final com.zenvavo.inapppurchasemanager.data.Purchase purchase = receipt.getPurchase(selectedProduct);

                    if (purchase != null) {
                        settings.setLegacyInAppPurchase(context, purchase);
                    }
                }

            }
        } catch (final Exception exception) {
            exception.printStackTrace();
        }

        // Broadcast on success and on error alike, with whichever of receipt and error is
        // non-null.
        InAppPurchaseHelper.broadcastTransactionComplete(context, receipt, error);
    }
}
