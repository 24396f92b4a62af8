/*
 * Base for the purchase types: holds the product, purchase token and order ID that every purchase
 * shares, and reads and writes them under "product", "purchaseToken" and "orderID". Subclasses
 * override setDataFromJSON and toJSON, call these versions first as CallSuper requires, and then
 * add their own keys to the same JSON object.
 */
package com.zenvavo.inapppurchasemanager.data;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.zenvavo.util.JSONable;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Purchase implements JSONable {

	@NonNull private Product _product;
	@NonNull private String _purchaseToken;
	@NonNull private String _orderID;

	/**
	 * Leaves all three fields null until setDataFromJSON fills them.
	 */
	@SuppressWarnings("RedundantNoArgConstructor")
	public Purchase() {}

	/**
	 * @return Order ID of the purchase.
	 */
	@NonNull
	public String getOrderID() {
		return _orderID;
	}

	/**
	 * @return {@link Product} associated with this purchase.
	 */
	@NonNull
	public Product getProduct() {
		return _product;
	}

	@NonNull
	public String getPurchaseToken() {
		return _purchaseToken;
	}

	@CallSuper
	@Override
	public void setDataFromJSON(@NonNull JSONObject jsonObject) throws IllegalAccessException, InstantiationException, NoSuchMethodException,
	                                                                   InvocationTargetException, JSONException {
		// The product is parsed first, as a nested object; an exception here or from a missing key
		// leaves the later fields unset.
		_product = JSONable.fromJSON(jsonObject.getJSONObject("product"), Product.class);
		_purchaseToken = jsonObject.getString("purchaseToken");
		_orderID = jsonObject.getString("orderID");
	}

	@CallSuper
	@NonNull
	@Override
	public JSONObject toJSON() throws JSONException {
		// A fresh object is built here so that subclasses can add their keys to it before
		// returning it.
		final JSONObject jsonObject = new JSONObject();
		jsonObject.put("product", _product.toJSON());
		jsonObject.put("purchaseToken", _purchaseToken);
		jsonObject.put("orderID", _orderID);
		return jsonObject;
	}

	/**
	 * Purchase encapsulates a transaction.
	 *
	 * @param product {@link Product} associated with this purchase.
	 * @param purchaseToken Purchase transaction token.
	 * @param orderID Order ID associated with the purchase.
	 */
	public Purchase(@NonNull Product product, @NonNull String purchaseToken, @NonNull String orderID) {
		_product = product;
		_purchaseToken = purchaseToken;
		_orderID = orderID;
	}
}
