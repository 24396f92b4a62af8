/*
 * Stand-in for the Play licensing library (not served): the licence check. There is no licence
 * server here, so every check is refused: the callback's onFailure runs on the main thread.
 */
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;


public class LicenseChecker {
    public static final int NOT_LICENSED = 1;

    private final Policy policy;
    private Handler handler = new Handler(Looper.getMainLooper());

    public LicenseChecker(Context context, Policy policy, String publicKey) {
        this.policy = policy;
    }

    public void verify(LicenseCheckerCallback callback) {
        if (handler == null) return;
        handler.post(() -> {
            if (policy.allowAccess()) {
                callback.onLicensed(0);
            } else {
                callback.onFailure(NOT_LICENSED);
            }
        });
    }

    public void destroy() {
        if (handler != null) handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
