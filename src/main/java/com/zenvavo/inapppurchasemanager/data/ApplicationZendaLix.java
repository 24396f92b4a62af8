/*
 * Holds an e-mail address and a device ID as a pair of strings and converts them to and from a
 * JSON object with keys "email" and "deviceId". The private no-argument constructor leaves both
 * fields unset until setDataFromJSON fills them, while the public constructor sets both at once.
 */
package com.zenvavo.inapppurchasemanager.data;

import androidx.annotation.NonNull;

import com.zenvavo.util.JSONable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Legacy account information: an e-mail address and the ID of the device it was used on.
 */
public class ApplicationZendaLix implements JSONable, Serializable {

	@NonNull private String _email;
	@NonNull private String _deviceId;

	private ApplicationZendaLix() {}

	@NonNull
	public String getDeviceId() {
		return _deviceId;
	}

	@NonNull
	public String getEmail() {
		return _email;
	}

	@Override
	public void setDataFromJSON(@NonNull JSONObject jsonObject) throws JSONException {
		// getString throws JSONException when a key is absent, so both keys must be present in the
		// JSON.
		_email = jsonObject.getString("email");
		_deviceId = jsonObject.getString("deviceId");
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		final JSONObject jsonObject = new JSONObject();
		jsonObject.put("email", _email);
		jsonObject.put("deviceId", _deviceId);
		return jsonObject;
	}

	public ApplicationZendaLix(@NonNull String email, @NonNull String deviceId) {
		_email = email;
		_deviceId = deviceId;
	}
}
