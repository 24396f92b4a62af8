/*
 * Groups purchases into one-time and subscription lists plus a hasSubscribed flag, and stores them
 * as JSON. The constructor splits a mixed list by runtime type. getPurchases picks one list by
 * ProductType, and findPurchase searches it with Product.equals. The JSON keeps the two lists in a
 * nested purchases object, under keys taken from ProductType's key field.
 */
package billing.model;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.billing.ProductType;
import app.support.JsonSerializable;
import app.support.JsonUtils;

public class Purchases implements JsonSerializable, Serializable {
    private List<OneTimePurchase> oneTimePurchases;
    private List<SubscriptionPurchase> subscriptions;
    private boolean subscribed;

    public Purchases(){
        // The default is two empty lists and a false flag, so hasAccess() starts false.
        this(Collections.<Purchase2>emptyList(), false);
    }

    public Purchases(List<Purchase2> purchases, boolean hasSubscribed){
        List<OneTimePurchase> oneTimes = new ArrayList<>();
        List<SubscriptionPurchase> subscriptions = new ArrayList<>();

        // A Purchase2 that is neither a OneTimePurchase nor a SubscriptionPurchase matches neither
        // branch and is dropped.
        for (Purchase2 purchase : purchases) {
            if(purchase instanceof OneTimePurchase){
                OneTimePurchase oneTime = (OneTimePurchase) purchase;
                oneTimes.add(oneTime);
            }else if(purchase instanceof SubscriptionPurchase){
                SubscriptionPurchase subscription = (SubscriptionPurchase) purchase;
                subscriptions.add(subscription);
            }
        }

        this.oneTimePurchases = oneTimes;
        this.subscriptions = subscriptions;
        this.subscribed = hasSubscribed;
    }

    // JsonSerializable implementation.
    @Override
    public void readFromJson(JSONObject obj)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException, JSONException {

        // The lists come from the nested purchases object, while hasSubscribed is read from the
        // top level beside it.
        JSONObject o = obj.getJSONObject("purchases");

        oneTimePurchases = JsonUtils.fromJsonArray(o.getJSONArray(PurchaseKeys.ONE_TIME_TYPE), OneTimePurchase.class);
        subscriptions = JsonUtils.fromJsonArray(o.getJSONArray(PurchaseKeys.SUBSCRIPTION_TYPE), SubscriptionPurchase.class);
        // A missing hasSubscribed loads as false, but a missing list key throws JSONException.
        subscribed = obj.optBoolean("hasSubscribed", false);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject purchases = new JSONObject();
        JSONObject o = new JSONObject();

        purchases.put("purchases", o);

        JSONArray oneTimes = JsonUtils.toJsonArray(oneTimePurchases);
        o.put(PurchaseKeys.ONE_TIME_TYPE, oneTimes);

        JSONArray subscriptions = JsonUtils.toJsonArray(this.subscriptions);
        o.put(PurchaseKeys.SUBSCRIPTION_TYPE, subscriptions);

        purchases.put("hasSubscribed", subscribed);

        return purchases;
    }

    // Public interface.
    public Purchase2 findPurchase(Product product){
        for (Purchase2 purchase : getPurchases(product.getPurchaseType())) {
            // The search covers only the list for the product's own type. The first purchase whose
            // product equals this one is returned, and null means there is no match.
            if(product.equals(purchase.getProduct())) return purchase;
        }

        return null;
    }

    public <T extends Purchase2> List<T> getPurchases(ProductType type){
        List<?> purchases;

        // Any type other than OneTime selects the subscription list. A null type throws
        // NullPointerException at the switch.
        switch (type){
            case OneTime:
                purchases = oneTimePurchases;
                break;
            case Subscription:
            default:
                purchases = subscriptions;
                break;
        }

        // This cast is unchecked, so the caller's T must match the list chosen. For example,
        // assigning getPurchases(OneTime) to a List<SubscriptionPurchase> fails only when an
        // element is read.
        return (List<T>) purchases;
    }

    /**
     * True once something was bought: a subscription, now or before, or a one-time product.
     */
    public boolean hasAccess(){
        // Any one of the three conditions is enough. A false flag with one stored subscription
        // still returns true.
        return subscribed || !subscriptions.isEmpty() || !oneTimePurchases.isEmpty();
    }

    public boolean getSubscribed(){
        return subscribed;
    }

    // Nested types.
    private static class PurchaseKeys {
        /**
         * Changing either key in ProductType changes the stored JSON layout, and data saved under
         * the old key no longer loads.
         */
        static final String ONE_TIME_TYPE = ProductType.OneTime.key;
        static final String SUBSCRIPTION_TYPE = ProductType.Subscription.key;
    }
}
