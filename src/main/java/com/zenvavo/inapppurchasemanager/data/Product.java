/*
 * Describes a purchasable product by name and PurchaseType and converts it to and from JSON with
 * keys "name" and "purchaseType". equals matches on both values, and Receipt.getPurchase relies on
 * it to find a product's purchase.
 */
package com.zenvavo.inapppurchasemanager.data;

import androidx.annotation.NonNull;

import com.zenvavo.inapppurchasemanager.Const;
import com.zenvavo.util.JSONable;

import org.json.JSONException;
import org.json.JSONObject;

public class Product implements JSONable {

	@NonNull private String _name;
	@NonNull private Const.PurchaseType _purchaseType;

	/**
	 * Leaves both fields null; usable only after setDataFromJSON fills them.
	 */
	@SuppressWarnings("RedundantNoArgConstructor")
	private Product() {}

	@SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof Product)) {
			return false;
		}

		final Product configuration = (Product) obj;
		// Two products with the same name but different purchase types are not equal.
		return _name.equals(configuration._name) && _purchaseType == configuration._purchaseType;
	}

	/**
	 * @return Product name.
	 */
	@NonNull
	public String getName() {
		return _name;
	}

	@NonNull
	public Const.PurchaseType getPurchaseType() {
		return _purchaseType;
	}

	@Override
	public void setDataFromJSON(@NonNull JSONObject jsonObject) throws JSONException {
		_name = jsonObject.getString("name");
		// The type is read back by constant name, so a string naming no PurchaseType makes valueOf
		// throw IllegalArgumentException.
		_purchaseType = Const.PurchaseType.valueOf(jsonObject.getString("purchaseType"));
	}

	@NonNull
	@Override
	public JSONObject toJSON() throws JSONException {
		final JSONObject jsonObject = new JSONObject();
		jsonObject.put("name", _name);
		jsonObject.put("purchaseType", _purchaseType);
		return jsonObject;
	}

	/**
	 * Creates a new instance of {@link Product}.
	 *
	 * @param name Product name.
	 * @param purchaseType Type of the {@link Product}.
	 */
	public Product(@NonNull String name, @NonNull Const.PurchaseType purchaseType) {
		_name = name;
		_purchaseType = purchaseType;
	}
}
