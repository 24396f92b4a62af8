/*
 * Stand-in for the Play licensing library (not served): the callback of a licence check.
 */
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {
    void onLicensed(int responseCode);

    void onFailure(int responseCode);

    void onError(int responseCode);
}
