/*
 * Stand-in for Firebase Analytics (not served): the app's analytics events and screen views are
 * written to the log instead of being sent. Also the one class behind FirebaseHelper.logEvent.
 */
package analytics;

import android.content.Context;

import logging.Logger;

public final class Analytics {
    private Analytics() {
    }

    public static void logEvent(Context context, Object event) {
        Logger.info("event %s", event);
    }

    public static void logEvent(Context context, String event, String value) {
        Logger.info("event %s: %s", event, value);
    }

    public static void logScreen(Context context, String screen) {
        Logger.info("screen %s", screen);
    }
}
