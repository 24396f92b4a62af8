package app.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Test code only: a Play store for tests that need one. It lists the subscriptions it is given
 * and sells the first of them: each purchase is paid (purchased, auto-renewing). Installed in
 * place of the billing client, which has no store on this host and answers unpaid.
 */
public class TestStore extends BillingClient {
    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
    private final PurchasesUpdatedListener listener;
    private final List<SkuDetails> skus = new ArrayList<>();
    private final List<Purchase> owned = new ArrayList<>();
    private final String packageName;
    /** The store's answer to the next purchase: OK (paid) or an error code. */
    public int nextPurchaseResult = BillingResponseCode.OK;

    private TestStore(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
        this.packageName = context.getPackageName();
    }

    /** Installs a store that lists these subscriptions: {id, price, description, free trial period or null}. */
    public static TestStore install(Context context, String[]... subscriptions) throws Exception {
        BillingManager manager = BillingManager.getInstance(context);
        TestStore store = new TestStore(context, manager);
        for (String[] s : subscriptions) {
            store.skus.add(new SkuDetails("{\"productId\":\"" + s[0] + "\",\"type\":\"subs\",\"price\":\"" + s[1]
                    + "\",\"title\":\"" + s[2] + "\",\"description\":\"" + s[2] + "\""
                    + (s[3] != null ? ",\"freeTrialPeriod\":\"" + s[3] + "\"" : "") + "}"));
        }
        Field field = BillingManager.class.getDeclaredField("billingClient");
        field.setAccessible(true);
        field.set(manager, store);
        return store;
    }

    private String purchaseJson(String sku) {
        return "{\"orderId\":\"GPA.0000-0000-0000-00000\",\"packageName\":\"" + packageName + "\",\"productId\":\"" + sku
                + "\",\"purchaseTime\":" + System.currentTimeMillis() + ",\"purchaseState\":0,\"purchaseToken\":\"token-" + sku
                + "\",\"quantity\":1,\"autoRenewing\":true,\"acknowledged\":true}";
    }

    /** The user owns the first subscription (bought earlier, e.g. on another device). */
    public void ownFirst() throws Exception {
        owned.add(new Purchase(purchaseJson(skus.get(0).getSku()), ""));
    }

    @Override public boolean isReady() { return true; }
    @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
    @Override public void startConnection(BillingClientStateListener l) { l.onBillingSetupFinished(OK); }
    @Override public void endConnection() {}

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails sku : skus) if (params.getSkusList().contains(sku.getSku())) found.add(sku);
        l.onSkuDetailsResponse(OK, found);
    }

    @Override
    public void queryPurchasesAsync(String type, PurchasesResponseListener l) {
        l.onQueryPurchasesResponse(OK, "subs".equals(type) ? new ArrayList<>(owned) : new ArrayList<>());
    }

    @Override
    public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener l) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        try {
            if ("subs".equals(type)) for (Purchase p : owned) records.add(new PurchaseHistoryRecord(p.getOriginalJson(), ""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        l.onPurchaseHistoryResponse(OK, records);
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (nextPurchaseResult != BillingResponseCode.OK) {
            BillingResult result = BillingResult.newBuilder().setResponseCode(nextPurchaseResult).build();
            new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(result, null));
            return OK;
        }
        try {
            Purchase purchase = new Purchase(purchaseJson(skus.get(0).getSku()), "");
            owned.add(purchase);
            List<Purchase> bought = new ArrayList<>(owned);
            new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(OK, bought));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return OK;
    }

    @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) { l.onAcknowledgePurchaseResponse(OK); }
    @Override public BillingResult isFeatureSupported(String f) { throw new UnsupportedOperationException(); }
    @Override public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) { throw new UnsupportedOperationException(); }
    @Override public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) { throw new UnsupportedOperationException(); }
    @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { throw new UnsupportedOperationException(); }
    @Override public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) { throw new UnsupportedOperationException(); }
    @Override public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) { throw new UnsupportedOperationException(); }
    @Override public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) { throw new UnsupportedOperationException(); }
    @Override public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) { throw new UnsupportedOperationException(); }
    @Override public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) { throw new UnsupportedOperationException(); }
    @Override public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) { throw new UnsupportedOperationException(); }
    @Override public void queryProductDetailsAsync(QueryProductDetailsParams p, ProductDetailsResponseListener l) { throw new UnsupportedOperationException(); }
    @Override public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams p, PurchaseHistoryResponseListener l) { throw new UnsupportedOperationException(); }
    @Override public void queryPurchasesAsync(QueryPurchasesParams p, PurchasesResponseListener l) { throw new UnsupportedOperationException(); }
}
