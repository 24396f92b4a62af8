/*
 * Converts between JSON and JsonSerializable objects: fromJson builds an instance through its
 * no-argument constructor and lets it read itself, fromJsonArray repeats this per element, and
 * toJsonArray collects each item's toJson output in list order.
 */
package app.support;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static <T extends JsonSerializable> T fromJson(JSONObject jsonObject, Class<T> clazz) throws IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException {
        Constructor<T> constructor = clazz.getDeclaredConstructor();
        // setAccessible lets private constructors work; a class without a no-argument constructor
        // fails with NoSuchMethodException.
        constructor.setAccessible(true);
        T result = constructor.newInstance();
        result.readFromJson(jsonObject);
        return result;
    }

    public static <T extends JsonSerializable> List<T> fromJsonArray(JSONArray jsonArray, Class<T> clazz) throws IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException {
        List<T> result = new ArrayList<>();
        // Every element must be a JSON object, or getJSONObject throws JSONException, and the
        // first failure aborts the whole list.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            result.add(JsonUtils.fromJson(jsonObject, clazz));
        }
        return result;
    }

    public static <T extends JsonSerializable> JSONArray toJsonArray(List<T> list) throws JSONException {
        JSONArray result = new JSONArray();
        for (T item : list) {
            result.put(item.toJson());
        }
        return result;
    }
}
