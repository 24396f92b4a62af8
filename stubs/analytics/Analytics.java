/*
 * Stand-in for Firebase Analytics (not served): the app's analytics events and screen views are
 * written to the log (tag "Analytics") instead of being sent. The one class behind the app's
 * analytics calls (Analytics.logEvent/logScreen and FirebaseHelper.logEvent).
 */
package analytics;

import android.content.Context;
import android.util.Log;

public final class Analytics {
    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void logEvent(Context context, Object event) {
        Log.i(TAG, "event " + event);
    }

    public static void logEvent(Context context, String event, String value) {
        Log.i(TAG, "event " + event + (value == null ? "" : ": " + value));
    }

    public static void logScreen(Context context, String screen) {
        Log.i(TAG, "screen " + screen);
    }
}
