package com.zenvavo.bosch.analytics;

/**
 * Receives the device module's analytics events; the host app hands one in to
 * {@link com.zenvavo.bosch.BoschActivity#start}.
 */
public interface AnalyticsLogger {
    void logEvent(String event, String message);
}
