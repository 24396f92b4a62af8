/*
 * Stand-in for the Play licensing library (not served): what a licence check asks its policy.
 */
package com.google.android.vending.licensing;

public interface Policy {
    boolean allowAccess();
}
