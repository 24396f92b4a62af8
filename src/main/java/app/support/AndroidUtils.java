/*
 * Stateless helpers for Android app code: deleting and opening SharedPreferences, including an
 * encrypted variant keyed by buildMasterKey, storing JSONObjects in preferences as strings, Base64
 * and HTTP Basic encoding, string joining, type-dispatched emptiness and size checks, and small
 * intent, thread, network and file-writing helpers. basicAuthHeader builds on base64Encode,
 * joinList on join, and openEncryptedPrefs on buildMasterKey.
 */
package app.support;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidUtils
{
    @SuppressLint("ApplySharedPref")
    public static boolean deleteSharedPreferences(Context context, String name)
    {
        if (Build.VERSION.SDK_INT >= 24) {
            return context.deleteSharedPreferences(name);
        }
        
        // API 23 or lower
        SharedPreferences pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // commit writes synchronously, so the cleared state reaches disk before the file is
        // deleted below.
        pref.edit().clear().commit();

        // try to delete the xml file
        File prefsDir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        // For name "session" this is shared_prefs/session.xml; the method returns false if that
        // file is absent or cannot be removed.
        File sharedPreferencesFile = new File(prefsDir, name + ".xml");
        return sharedPreferencesFile.delete();
    }

    public static String base64Encode(byte[] str, int flags)
    {
        byte[] encoded = android.util.Base64.encode(str, flags);
        return new String(encoded);
    }
    
    public static String joinList(List<String> list, String separator)
    {
        return join(list.toArray(new String[]{}), separator);
    }

    /**
     * The separator goes only between elements: {"a","b","c"} with "," gives "a,b,c", an empty
     * array gives "", and a null element appears as "null".
     */
    public static String join(String[] array, String separator)
    {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < array.length; ++i) {
            if (i != 0) {
                buffer.append(separator);
            }
            buffer.append(array[i]);
        }
        return buffer.toString();
    }

    /**
     * Keys use AES256_SIV, which is deterministic so a key name always maps to the same stored
     * entry, and values use AES256_GCM under the key from buildMasterKey.
     */
    public static SharedPreferences openEncryptedPrefs(Context context, String name)
            throws java.io.IOException, java.security.GeneralSecurityException {
        return EncryptedSharedPreferences.create(
                context,
                name,
                buildMasterKey(context),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        );
    }

    public static MasterKey buildMasterKey(Context context) throws
            java.security.GeneralSecurityException, java.io.IOException{
        // Hosts without an Android key store (the JVM test host) get the stand-in.
        keystore.AndroidKeyStoreStandIn.installIfMissing();
        return new MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build();
    }

    /**
     * Null and recognized containers with no elements are empty; unrecognized types count as
     * non-empty even though sizeOf gives 0 for them.
     */
    public static boolean isEmpty2(Object o) {
        if (o == null) {
            return true;
        } else if(o.getClass().isArray()) {
            return Array.getLength(o) == 0;
        } else if(o instanceof String) {
            return ((String) o).isEmpty();
        } else if(o instanceof Map) {
            return ((Map) o).isEmpty();
        } else if(o instanceof Collection) {
            return ((Collection) o).isEmpty();
        } else if(o instanceof Bundle) {
            return ((Bundle) o).isEmpty();
        } else if(o instanceof ContentValues) {
            return ((ContentValues) o).size() == 0;
        } else if(o instanceof JSONArray) {
            return ((JSONArray) o).length() == 0;
        } else if(o instanceof JSONObject) {
            return ((JSONObject) o).length() == 0;
        }

        return false;
    }
    
    
    /**
     * Follows the same type order as isEmpty2; a String counts UTF-16 chars, and null or
     * unrecognized types give 0.
     */
    public static int sizeOf(Object o) {
        if (o == null) {
            return 0;
        } else if(o.getClass().isArray()) {
            return Array.getLength(o);
        } else if(o instanceof String) {
            return ((String) o).length();
        } else if(o instanceof Map) {
            return ((Map) o).size();
        } else if(o instanceof Collection) {
            return ((Collection) o).size();
        } else if(o instanceof Bundle) {
            return ((Bundle) o).size();
        } else if(o instanceof ContentValues) {
            return ((ContentValues) o).size();
        } else if(o instanceof JSONArray) {
            return ((JSONArray) o).length();
        } else if(o instanceof JSONObject) {
            return ((JSONObject) o).length();
        }

        return 0;
    }

    /**
     * Example: "user" and "pass" become "user:pass", encoded from default-charset bytes with
     * NO_WRAP so no newline enters the header, giving "Basic dXNlcjpwYXNz".
     */
    public static String basicAuthHeader(String username, String password) {
        String auth = String.format("%s:%s", username, password);
        String header = String.format(
                "Basic %s",
                base64Encode(auth.getBytes(), Base64.NO_WRAP)
        );
        
        return header;
    }

    /**
     * Returns null when the key is absent; a stored string that is not a JSON object throws
     * JSONException.
     */
    public static JSONObject getJsonObject(SharedPreferences pref, String key) throws JSONException {
        String value = pref.getString(key, null);
        if (value == null) {
            return null;
        }

        return new JSONObject(value);
    }

    /**
     * A null json stores null, which SharedPreferences treats as removing the key; the editor is
     * returned for chaining and still needs apply or commit.
     */
    public static SharedPreferences.Editor putJsonObject(SharedPreferences.Editor editor, String key, JSONObject json) {
        String value = (json != null ? json.toString() : null);
        return editor.putString(key, value);
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static Intent openUrlIntent(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            // use http as default for no scheme provided
            url = "http://" + url;
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public static boolean isMainThread() {
        // myLooper is null on threads without a Looper, which compares unequal, so such threads
        // report false.
        return Looper.getMainLooper().equals(Looper.myLooper());
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        // Returns true on the first network in CONNECTED state; with no networks at all the result
        // is false.
        for (Network network : cm.getAllNetworks()) {
            NetworkInfo networkInfo = cm.getNetworkInfo(network);
            if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parent directories are created only when the file does not yet exist; an existing file is
     * overwritten from the start, and any exception is printed and reported as false.
     */
    public static boolean writeBytesToFile(File file, byte[] data) {
        try {
            if (!file.exists()) {
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    boolean success = dir.mkdirs();
                    if (!success) {
                        return false;
                    }
                }
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
