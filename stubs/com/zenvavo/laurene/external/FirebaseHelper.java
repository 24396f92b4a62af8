/*
 * Stand-in for the app's Firebase Analytics helper (analytics is an outside service, not served
 * here): logEvent writes the event to the log instead of sending it.
 */
package com.zenvavo.laurene.external;

import android.content.Context;
import android.util.Log;

public class FirebaseHelper {
    public static void logEvent(Context context, String event, String value) {
        Log.i("FirebaseHelper", "event " + event + (value == null ? "" : ": " + value));
    }
}
