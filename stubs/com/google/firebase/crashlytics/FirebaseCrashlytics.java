/*
 * Stand-in for Firebase Crashlytics (not served): recorded exceptions go to the log instead of a
 * crash-report server.
 */
package com.google.firebase.crashlytics;

import logging.Logger;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void recordException(Throwable throwable) {
        Logger.logException(throwable);
    }
}
