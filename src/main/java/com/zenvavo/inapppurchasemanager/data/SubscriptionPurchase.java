/*
 * Extends Purchase with an expiration date and an auto-renew flag, stored in JSON as
 * "expirationDate" in epoch milliseconds and as "autoRenew", next to the keys Purchase handles.
 * Both JSON methods call the superclass first.
 */
package com.zenvavo.inapppurchasemanager.data;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionPurchase extends Purchase {

	@NonNull private Date _expirationDate;
	private boolean _autoRenew;

	/**
	 * Leaves the fields null until setDataFromJSON fills them.
	 */
	@SuppressWarnings({"RedundantNoArgConstructor", "unused"})
	private SubscriptionPurchase() {}

	/**
	 * @return Date and time of the end of the subscription cycle.
	 */
	@NonNull
	public Date getExpirationDate() {
		return _expirationDate;
	}

	/**
	 * @return True if the subscription is set to auto renew.
	 */
	public boolean isAutoRenew() {
		return _autoRenew;
	}

	@Override
	public void setDataFromJSON(@NonNull JSONObject jsonObject) throws IllegalAccessException, InstantiationException, NoSuchMethodException,
	                                                                   InvocationTargetException, JSONException {
		super.setDataFromJSON(jsonObject);
		// The long is milliseconds since the epoch, the same value Date.getTime writes in toJSON,
		// so a round trip keeps the exact instant to the millisecond.
		_expirationDate = new Date(jsonObject.getLong("expirationDate"));
		// getBoolean throws JSONException when "autoRenew" is missing, unlike the optional flag
		// that Receipt reads.
		_autoRenew = jsonObject.getBoolean("autoRenew");
	}

	@NonNull
	@Override
	public JSONObject toJSON() throws JSONException {
		final JSONObject jsonObject = super.toJSON();
		jsonObject.put("expirationDate", _expirationDate.getTime());
		jsonObject.put("autoRenew", _autoRenew);
		return jsonObject;
	}

	/**
	 * Creates a new instance of {@link SubscriptionPurchase}.
	 *
	 * @param product Product being purchased.
	 * @param purchaseToken Purchase transaction token.
	 * @param orderId Order ID associated with the purchase.
	 * @param expirationDate Date and time of the end of the subscription cycle.
	 * @param autoRenew If subscription is set to auto renew.
	 */
	public SubscriptionPurchase(@NonNull Product product, @NonNull String purchaseToken, @NonNull String orderId, @NonNull Date expirationDate,
	                            boolean autoRenew) {
		super(product, purchaseToken, orderId);
		// The Date is stored as given, so later changes the caller makes to that object show
		// through getExpirationDate.
		_expirationDate = expirationDate;
		_autoRenew = autoRenew;
	}
}
