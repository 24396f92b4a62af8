/*
 * Keeps the billing account, enabled flag, catalog, last sync date and purchases in a
 * SharedPreferences file opened through AndroidUtils.openEncryptedPrefs. A single shared instance
 * caches each value in a field. Each getter reads its key only while its field is null. Each
 * setter sets the field first and then writes through with apply(), which queues the disk write
 * without waiting. The preferences object is opened on first use and reused after that.
 */
package billing.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.support.AndroidUtils;
import app.support.JsonUtils;

import app.billing.StoreStrings;

public class LocalStore {
    private static LocalStore instance;
    public static LocalStore getInstance(){
        if(instance == null) instance = new LocalStore();
        return instance;
    }

    private SharedPreferences preferences;

    private Account account;
    private Boolean enabled;
    private Catalog catalog;
    private Date lastSyncDate;
    private Purchases purchases;

    private SharedPreferences getPreferences(Context context)
            throws IOException, GeneralSecurityException {

        if(preferences == null) {
            String fileName = context.getString(StoreStrings.fileName);

            try {
                // Opens with the application context, so the cached preferences object does not
                // hold on to the caller's Context.
                preferences = AndroidUtils.openEncryptedPrefs(context.getApplicationContext(), fileName);
            }catch (Exception e){
                // Any Exception on opening deletes the file and tries once more. Every stored
                // value is then gone, and a failure on the second attempt reaches the caller.
                AndroidUtils.deleteSharedPreferences(context, fileName);
                preferences = AndroidUtils.openEncryptedPrefs(context.getApplicationContext(), fileName);
            }
        }

        return preferences;
    }

    public Catalog getCatalog(Context context)
            throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException, GeneralSecurityException, JSONException {
        if(catalog == null){
            SharedPreferences prefs = getPreferences(context);
            JSONObject obj = AndroidUtils.getJsonObject(prefs, context.getString(StoreStrings.catalogKey));
            // When getJsonObject returns null, catalog stays null. This call returns null and the
            // next call reads the preferences again.
            if(obj != null) catalog = JsonUtils.fromJson(obj, Catalog.class);
        }
        return catalog;
    }

    public Date getLastSyncDate(Context context) throws IOException, GeneralSecurityException {
        if(lastSyncDate == null){
            SharedPreferences prefs = getPreferences(context);

        // A missing key yields 0 ms, the Unix epoch. That value is cached and returned as a real
        // Date, never null.
        long ms = prefs.getLong(context.getString(StoreStrings.lastSyncDateKey), 0);
            lastSyncDate = new Date(ms);
        }

        return lastSyncDate;
    }

    public Purchases getPurchases(Context context)
            throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException, GeneralSecurityException, JSONException {
        if(purchases == null){
            SharedPreferences prefs = getPreferences(context);
            JSONObject obj = AndroidUtils.getJsonObject(prefs, context.getString(StoreStrings.purchasesKey));
            // Same rule as getCatalog: a null JSON result is not cached, and the method returns
            // null.
            if(obj != null) purchases = JsonUtils.fromJson(obj, Purchases.class);
        }
        return purchases;
    }

    public boolean isEnabled(Context context) throws IOException, GeneralSecurityException {
        if(enabled == null){
            SharedPreferences prefs = getPreferences(context);
            // The Boolean wrapper uses null to mean not loaded yet. A key that was never written
            // loads as false.
            enabled = prefs.getBoolean(context.getString(StoreStrings.enabledKey), false);
        }
        return enabled;
    }

    public void setAccount(Context context, Account obj)
            throws IOException, GeneralSecurityException, JSONException {
        // A null account is cached as null, and null is passed to putJsonObject as the value for
        // the key.
        this.account = obj;

        SharedPreferences prefs = getPreferences(context);
        AndroidUtils.putJsonObject(
                prefs.edit(),
                context.getString(StoreStrings.accountKey),
                obj == null ? null : obj.toJson()
        ).apply();
    }

    public void setCatalog(Context context, Catalog obj)
            throws IOException, GeneralSecurityException, JSONException {
        // The cache is set before anything that can throw. If opening the preferences or toJson
        // fails, getCatalog still returns obj, but the stored JSON keeps its old value.
        this.catalog = obj;

        SharedPreferences prefs = getPreferences(context);
        AndroidUtils.putJsonObject(
                prefs.edit(),
                context.getString(StoreStrings.catalogKey),
                obj == null ? null : obj.toJson()
        ).apply();
    }

    public void setLastSyncDate(Context context, Date date)
            throws IOException, GeneralSecurityException {
        this.lastSyncDate = date;

        SharedPreferences prefs = getPreferences(context);
        // date must be non-null. getTime() stores the milliseconds that getLastSyncDate turns back
        // into a Date.
        prefs.edit()
            .putLong(context.getString(StoreStrings.lastSyncDateKey), date.getTime())
            .apply();
    }

    public void setEnabled(Context context, boolean value)
            throws IOException, GeneralSecurityException {
        this.enabled = value;

        SharedPreferences prefs = getPreferences(context);
        prefs.edit()
            .putBoolean(context.getString(StoreStrings.enabledKey), value)
            .apply();
    }

    public void setPurchases(Context context, Purchases obj)
            throws IOException, GeneralSecurityException, JSONException {
        this.purchases = obj;

        SharedPreferences prefs = getPreferences(context);
        AndroidUtils.putJsonObject(
                prefs.edit(),
                context.getString(StoreStrings.purchasesKey),
                obj == null ? null : obj.toJson()
        ).apply();
    }
}
