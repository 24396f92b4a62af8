/*
 * Holds an account's email and device id and converts them to and from a JSON object with the keys
 * email and deviceId. It also supports Java serialization.
 */
package billing.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.support.JsonSerializable;

public class Account implements JsonSerializable, Serializable {
    private String email;
    private String deviceId;

    private Account(){}

    public Account(String email, String deviceId){
        this.email = email;
        this.deviceId = deviceId;
    }

    // JsonSerializable implementation.

    @Override
    public void readFromJson(JSONObject obj) throws JSONException {
        // getString throws JSONException for a missing key. If only deviceId is missing, email has
        // already been overwritten when the exception leaves.
        email = obj.getString("email");
        deviceId = obj.getString("deviceId");
    }

    @Override
    public JSONObject toJson() throws JSONException{
        JSONObject obj = new JSONObject();
        obj.put("email", email);
        obj.put("deviceId", deviceId);
        return obj;
    }

    public String getEmail(){
        return email;
    }

    public String getDeviceId(){
        return deviceId;
    }
}
