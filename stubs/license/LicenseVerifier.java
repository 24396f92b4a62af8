/*
 * Stand-in for the Play licensing library (not served): the licence check. There is no licence
 * server here, so every check is refused: the callback's onFailure runs on the main thread.
 */
package license;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import policy.StoredLicensePolicy;

public class LicenseVerifier {
    public static final int NOT_LICENSED = 1;

    private final StoredLicensePolicy policy;
    private Handler handler = new Handler(Looper.getMainLooper());

    public LicenseVerifier(Context context, StoredLicensePolicy policy, String publicKey) {
        this.policy = policy;
    }

    public void verify(VerificationCallback callback) {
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
