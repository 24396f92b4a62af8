/*
 * Stand-in for the Play licensing library (not served): the policy that keeps the licence
 * server's answers. No server answers here, so it never allows access.
 */
package com.google.android.vending.licensing;

import android.content.Context;


public class ServerManagedPolicy implements Policy {
    private final AESObfuscator obfuscator;

    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
        this.obfuscator = obfuscator;
    }

    @Override
    public boolean allowAccess() {
        return false;
    }
}
