package app.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * One callback for a Volley request's answer and its error. On an error, the body of the error
 * answer, when it is a JSON object, is handed on beside the error.
 */
public abstract class JsonResponseHandler<T> implements Response.Listener<T>, Response.ErrorListener {
    public abstract void onResponse(T response, VolleyError error);

    @Override
    public void onResponse(T response) {
        onResponse(response, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onErrorResponse(VolleyError error) {
        T body = null;
        NetworkResponse response = error.networkResponse;
        if (response != null && response.data != null) {
            try {
                body = (T) new JSONObject(new String(response.data, StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                // Not a JSON object: only the error is handed on.
            }
        }
        onResponse(body, error);
    }
}
