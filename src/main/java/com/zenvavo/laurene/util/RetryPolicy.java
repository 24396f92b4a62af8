/*
 * Tracks attempts for one request. Each retry call counts one attempt, grows the current timeout
 * and reports whether the count is still within maxRetries.
 */
package com.zenvavo.laurene.util;

public class RetryPolicy {
    public static final int DEFAULT_MAX_RETRIES = 1;
    public static final long DEFAULT_TIMEOUT_MS = 2500;
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    public final long timeoutMs;
    public final int maxRetries;
    public final float backoffMultiplier;

    public long currentTimeoutMS;
    public int retryCount;

    public RetryPolicy(long timeoutMs, int maxRetries, float backOffMultiplier) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backOffMultiplier;

        currentTimeoutMS = 0;

        retryCount = 0;
    }

    public static RetryPolicy defaultPolicy() {
        return new RetryPolicy(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    public long getCurrentTimeoutMS() {
        return currentTimeoutMS;
    }

    public boolean retry() {
        retryCount++;

        // The timeout grows by the same step each call rather than multiplying. With the defaults
        // of 2500 and 1.0, the first call gives 2500 and returns true, and the second gives 5000
        // and returns false. Before any call the timeout is 0.
        currentTimeoutMS = (long) (timeoutMs * backoffMultiplier + currentTimeoutMS);

        return retryCount <= maxRetries;
    }
}
