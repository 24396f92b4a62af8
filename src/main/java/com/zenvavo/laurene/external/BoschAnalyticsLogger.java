/*
 * Adapts the AnalyticsLogger interface to Analytics.logEvent, looking up the Context through
 * a weak reference each time an event arrives.
 */
package com.zenvavo.laurene.external;

import android.content.Context;

import com.zenvavo.bosch.analytics.AnalyticsLogger;

import analytics.Analytics;

import java.lang.ref.WeakReference;

public class BoschAnalyticsLogger implements AnalyticsLogger {

    public final WeakReference contextRef;

    public BoschAnalyticsLogger(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void logEvent(String event, String message) {
        Context context = (Context) contextRef.get();
        // Events that arrive after the Context has been collected are dropped silently.
        if(context != null) {
            Analytics.logEvent(context, event, message);
        }
    }
}
