/*
 * Stand-in for the Play licensing library (not served): the policy that keeps the licence
 * server's answers. No server answers here, so it never allows access.
 */
package policy;

import android.content.Context;

import license.IdentityObfuscator;

public class StoredLicensePolicy {
    private final IdentityObfuscator obfuscator;

    public StoredLicensePolicy(Context context, IdentityObfuscator obfuscator) {
        this.obfuscator = obfuscator;
    }

    public boolean allowAccess() {
        return false;
    }
}
