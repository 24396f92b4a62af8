/*
 * Extends Purchase with a purchased quantity, adding a "quantity" key next to the product, token
 * and order ID that Purchase reads and writes. Both JSON methods call the superclass first, so the
 * shared keys are handled before the quantity.
 */
package com.zenvavo.inapppurchasemanager.data;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public class OneTimePurchase extends Purchase {

	private int _quantity;

	@SuppressWarnings({"RedundantNoArgConstructor", "unused"})
	private OneTimePurchase() {}

	/**
	 * @return Quantity purchased for the transaction for the specified {@link OneTimePurchase#getProduct()}.
	 */
	public int getQuantity() {
		return _quantity;
	}

	@Override
	public void setDataFromJSON(@NonNull JSONObject jsonObject) throws IllegalAccessException, InstantiationException, NoSuchMethodException,
	                                                                   InvocationTargetException, JSONException {
		// The superclass fills product, token and order ID; without this call those fields would
		// stay null.
		super.setDataFromJSON(jsonObject);
		// getInt throws JSONException when "quantity" is missing or cannot be read as a number,
		// and by then the superclass fields are already set.
		_quantity = jsonObject.getInt("quantity");
	}

	@NonNull
	@Override
	public JSONObject toJSON() throws JSONException {
		final JSONObject jsonObject = super.toJSON();
		jsonObject.put("quantity", _quantity);
		return jsonObject;
	}

	/**
	 * Creates a new instance of {@link OneTimePurchase}.
	 *
	 * @param product Product being purchased.
	 * @param purchaseToken Purchase transaction token.
	 * @param orderId Order ID associated with the purchase.
	 * @param quantity Quantity purchased for the transaction for the specified {@link OneTimePurchase#getProduct()}.
	 */
	public OneTimePurchase(@NonNull Product product, @NonNull String purchaseToken, @NonNull String orderId, int quantity) {
		super(product, purchaseToken, orderId);
		_quantity = quantity;
	}
}
