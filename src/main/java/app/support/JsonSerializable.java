/*
 * Contract for types that load their state from a JSONObject and write it back, used by JsonUtils'
 * reflective helpers.
 */
package app.support;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonSerializable {
    void readFromJson(JSONObject jsonObject)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException;

    JSONObject toJson() throws JSONException;
}
