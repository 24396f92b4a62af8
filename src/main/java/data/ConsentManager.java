package data;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.zenvavo.laurene.AppTypes;
import com.zenvavo.laurene4050.R;

import java.util.Date;

/**
 * The app's settings store: the one class behind the names data.ConsentManager,
 * consent.ConsentManager, preferences.ConsentManager and com.zenvavo.laurene.data.Settings. All
 * values live in the default SharedPreferences, beside the calculator's own settings, so that
 * "LegacyMode" here is the key MainActivity and the settings screen read.
 */
public final class ConsentManager {
    private static final ConsentManager instance = new ConsentManager();

    private ConsentManager() {
    }

    public static ConsentManager getInstance() {
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static Date getDate(Context context, String key) {
        return new Date(prefs(context).getLong(key, 0L));
    }

    private static void setDate(Context context, String key, Date date) {
        prefs(context).edit().putLong(key, date.getTime()).apply();
    }

    /** ScopeLevel.All makes license checks skip the server (set from the debug settings). */
    public AppTypes.ScopeLevel getScope(Context context) {
        return AppTypes.ScopeLevel.valueOf(prefs(context).getString("ScopeLevel", AppTypes.ScopeLevel.None.name()));
    }

    /** The subscription migration phase chosen in the debug settings; Default otherwise. */
    public AppTypes.LaunchMode getLaunchMode(Context context) {
        String mode = prefs(context).getString(context.getString(R.string.pref_subscription_migration_phase), AppTypes.LaunchMode.Default.name());
        return AppTypes.LaunchMode.valueOf(mode);
    }

    public boolean isWelcomeShown(Context context) {
        return prefs(context).getBoolean("WelcomeShown", false);
    }

    public void setWelcomeShown(Context context, boolean shown) {
        prefs(context).edit().putBoolean("WelcomeShown", shown).apply();
    }

    /** Expiry date for which the grace-period warning was last shown (epoch 0 when never). */
    public Date getGracePeriodWarningDate(Context context) {
        return getDate(context, context.getString(R.string.pref_expiration_date_for_last_shown_grace_period_warning));
    }

    public void setGracePeriodWarningDate(Context context, Date date) {
        setDate(context, context.getString(R.string.pref_expiration_date_for_last_shown_grace_period_warning), date);
    }

    /** Expiry date for which the expiration warning was last shown (epoch 0 when never). */
    public Date getExpirationWarningDate(Context context) {
        return getDate(context, context.getString(R.string.pref_expiration_date_for_last_shown_expiration_warning));
    }

    public void setExpirationWarningDate(Context context, Date date) {
        setDate(context, context.getString(R.string.pref_expiration_date_for_last_shown_expiration_warning), date);
    }

    public long getZendaLixSignUpTimeout(Context context) {
        return prefs(context).getLong(context.getString(R.string.pref_legacy_access_sign_up_time_out), 0L);
    }

    public void setZendaLixSignUpTimeout(Context context, long timeout) {
        prefs(context).edit().putLong(context.getString(R.string.pref_legacy_access_sign_up_time_out), timeout).apply();
    }

    /** True once the calculator contexts have been saved. */
    public boolean hasSettingsStored(Context context) {
        return prefs(context).contains("context0");
    }

    public boolean isVibrationEnabled(Context context) {
        return prefs(context).getBoolean("HapticFeedback", context.getResources().getBoolean(R.bool.pref_haptic_feedback_default));
    }

    public void setHaptic(Context context, boolean on) {
        prefs(context).edit().putBoolean("HapticFeedback", on).apply();
    }

    public void setTrig(Context context, boolean on) {
        prefs(context).edit().putBoolean("TrigMode", on).apply();
    }

    public void setLegacy(Context context, boolean on) {
        prefs(context).edit().putBoolean("LegacyMode", on).apply();
    }

    public void setFirstRun(Context context, boolean on) {
        prefs(context).edit().putBoolean("FirstRun", on).apply();
    }

    public boolean isFullScreenMode(Context context) {
        return prefs(context).getBoolean("FullScreen", false);
    }

    public boolean isCommaSeparatorEnabled(Context context) {
        return prefs(context).getBoolean("CommaSeparator", false);
    }

    public Date getRatingPromptDate(Context context) {
        return getDate(context, "RatingPromptDate");
    }

    public void setRatingPromptDate(Context context, Date date) {
        setDate(context, "RatingPromptDate", date);
    }

    public int getRatingPromptCount(Context context) {
        return prefs(context).getInt("RatingPromptCount", 0);
    }

    public void setRatingPromptCount(Context context, int count) {
        prefs(context).edit().putInt("RatingPromptCount", count).apply();
    }
}
