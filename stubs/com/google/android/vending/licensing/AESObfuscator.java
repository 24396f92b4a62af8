/*
 * Stand-in for the Play licensing library (not served): the obfuscator that the licence policy
 * keeps its answers with, tied to the salt, the package and the device. The stand-in policy stores
 * nothing, so it only holds them.
 */
package com.google.android.vending.licensing;

public class AESObfuscator {
    private final byte[] salt;
    private final String packageName;
    private final String deviceId;

    public AESObfuscator(byte[] salt, String packageName, String deviceId) {
        this.salt = salt;
        this.packageName = packageName;
        this.deviceId = deviceId;
    }
}
