/*
 * Stand-in for the Play licensing library (not served): the callback of a licence check.
 */
package license;

public interface VerificationCallback {
    void onLicensed(int responseCode);

    void onFailure(int responseCode);

    void onError(int responseCode);
}
