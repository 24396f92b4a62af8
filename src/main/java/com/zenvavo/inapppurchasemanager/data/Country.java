/*
 * Pairs a country code with a PostcodeType and converts both to and from JSON, reading the enum
 * back by constant name with valueOf. Two instances are equal when code and postcode type both
 * match.
 */
package com.zenvavo.inapppurchasemanager.data;

import androidx.annotation.NonNull;

import com.zenvavo.inapppurchasemanager.Const;
import com.zenvavo.util.JSONable;

import org.json.JSONException;
import org.json.JSONObject;

public class Country implements JSONable {

	@NonNull private String _code;
	@NonNull private Const.PostcodeType _postcodeType;

	/**
	 * Leaves both fields null until setDataFromJSON fills them.
	 */
	@SuppressWarnings("RedundantNoArgConstructor")
	private Country() {}

	@SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof Country)) {
			return false;
		}

		final Country configuration = (Country) obj;
		return _code.equals(configuration._code) && _postcodeType == configuration._postcodeType;
	}

	/**
	 * @return Country code.
	 */
	@NonNull
	public String getCode() {
		return _code;
	}

	/**
	 * @return Format of the postcode.
	 */
	@NonNull
	public Const.PostcodeType getPostcodeType() {
		return _postcodeType;
	}

	@Override
	public void setDataFromJSON(@NonNull JSONObject jsonObject) throws JSONException {
		_code = jsonObject.getString("code");
		// valueOf throws IllegalArgumentException when the string matches no PostcodeType
		// constant, and getString throws JSONException when a key is missing.
		_postcodeType = Const.PostcodeType.valueOf(jsonObject.getString("postcodeType"));
	}

	@NonNull
	@Override
	public JSONObject toJSON() throws JSONException {
		final JSONObject jsonObject = new JSONObject();
		jsonObject.put("code", _code);
		jsonObject.put("postcodeType", _postcodeType);
		return jsonObject;
	}

	/**
	 * Creates a new instance of {@link Country}.
	 *
	 * @param code Country code.
	 * @param postcodeType Format of the postcode.
	 */
	public Country(@NonNull String code, @NonNull Const.PostcodeType postcodeType) {
		_code = code;
		_postcodeType = postcodeType;
	}
}
