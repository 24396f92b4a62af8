/*
 * Holds purchases split into one-time and subscription lists, plus a flag that marks the receipt
 * as subscribed. The constructor sorts a mixed list by runtime type, getPurchases returns the list
 * for a PurchaseType, and getPurchase searches that list for a matching product. setDataFromJSON
 * and toJSON nest both lists inside a "purchases" object under keys taken from IndexedObserver and
 * store the flag under "hasSubscribed".
 */
package com.zenvavo.inapppurchasemanager.data;

import androidx.annotation.NonNull;

import com.zenvavo.inapppurchasemanager.Const;
import com.zenvavo.util.JSONable;

import observer.IndexedObserver;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Receipt implements JSONable, Serializable {

	@NonNull private List<OneTimePurchase> _oneTimePurchases;
	@NonNull private List<SubscriptionPurchase> _subscriptionPurchases;
	private boolean _hasSubscribed;

	@SuppressWarnings("RedundantNoArgConstructor")
	public Receipt() {
		this(Collections.<Purchase> emptyList(), false);
	}

	/**
	 * @param product Product which should be searched for.
	 * @return {@link Product}'s {@link Purchase}, otherwise null.
	 */
	@SuppressWarnings("TypeMayBeWeakened")
	public Purchase getPurchase(@NonNull Product product) {
		// Only the list for the product's own purchase type is searched, and the first purchase
		// whose product equals it by name and type is returned; for a OneTime product,
		// subscription purchases are never checked.
		for(final Purchase purchase : getPurchases(product.getPurchaseType())) {
			if(product.equals(purchase.getProduct())) {
				return purchase;
			}
		}
		return null;
	}

	/**
	 * @param purchaseType Filters based on a {@link Const.PurchaseType}'s {@link Product}s.
	 * @param <T> Extends {@link Purchase} in order to allow return type to be specified.
	 * @return Non-null list of {@link Purchase}s from the supplied {@link Const.PurchaseType}.
	 */
	@NonNull
	public <T extends Purchase> List<T> getPurchases(@NonNull Const.PurchaseType purchaseType) {
		// Every type other than OneTime maps to the subscription list. The receipt's own list is
		// returned, not a copy, so callers see later changes and can alter it.
		switch(purchaseType) {
			case OneTime:
				return (List<T>) (List) _oneTimePurchases;
			default:
				return (List<T>) (List) _subscriptionPurchases;
		}
	}

	/**
	 * @return True if the receipt is marked as subscribed.
	 */
	public boolean hasSubscribed() {
		return _hasSubscribed;
	}

	@Override
	public void setDataFromJSON(@NonNull JSONObject jsonObject) throws IllegalAccessException, InstantiationException, NoSuchMethodException,
	                                                                   InvocationTargetException, JSONException {
		final JSONObject purchasesJSONObject = jsonObject.getJSONObject("purchases");
		_oneTimePurchases = JSONable.fromJSONArray(purchasesJSONObject.getJSONArray(IndexedObserver.ONE_TIME_PURCHASES), OneTimePurchase.class);
		_subscriptionPurchases = JSONable.fromJSONArray(purchasesJSONObject.getJSONArray(IndexedObserver.SUBSCRIPTION_PURCHASES),
		                                                SubscriptionPurchase.class);
		// optBoolean gives false when the key is absent, so JSON written without the flag still
		// loads, while both purchase arrays are required.
		_hasSubscribed = jsonObject.optBoolean("hasSubscribed", false);
	}

	@NonNull
	@Override
	public JSONObject toJSON() throws JSONException {
		final JSONObject jsonObject = new JSONObject();
		final JSONObject purchasesJSONObject = new JSONObject();
		jsonObject.put("purchases", purchasesJSONObject);

		final JSONArray oneTimePurchasesJSONArray = JSONable.toJSONArray(_oneTimePurchases);
		purchasesJSONObject.put(IndexedObserver.ONE_TIME_PURCHASES, oneTimePurchasesJSONArray);

		final JSONArray subscriptionPurchasesJSONArray = JSONable.toJSONArray(_subscriptionPurchases);
		purchasesJSONObject.put(IndexedObserver.SUBSCRIPTION_PURCHASES, subscriptionPurchasesJSONArray);

		jsonObject.put("hasSubscribed", _hasSubscribed);
		return jsonObject;
	}

	/**
	 * Creates a new instance of {@link Receipt}.
	 *
	 * @param purchases Initial {@link OneTimePurchase} and {@link SubscriptionPurchase} entries; other purchases are ignored.
	 * @param hasSubscribed True if the receipt is marked as subscribed.
	 */
	public Receipt(@NonNull List<Purchase> purchases, boolean hasSubscribed) {
		final List<OneTimePurchase> oneTimePurchases = new ArrayList<>();
		final List<SubscriptionPurchase> subscriptionPurchases = new ArrayList<>();
		// Purchases of any other subclass are dropped; for example, two OneTimePurchase entries
		// and one SubscriptionPurchase yield lists of sizes 2 and 1, each in its original order.
		for(final Purchase purchase : purchases) {
			if(purchase instanceof OneTimePurchase) {
				oneTimePurchases.add((OneTimePurchase) purchase);
			} else if(purchase instanceof SubscriptionPurchase) {
				subscriptionPurchases.add((SubscriptionPurchase) purchase);
			}
		}
		_oneTimePurchases = oneTimePurchases;
		_subscriptionPurchases = subscriptionPurchases;
		_hasSubscribed = hasSubscribed;
	}
}
