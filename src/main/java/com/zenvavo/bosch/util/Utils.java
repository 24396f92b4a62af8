package com.zenvavo.bosch.util;

import android.content.Context;

public final class Utils {
    private Utils() {
    }

    /**
     * @return the app's label as the launcher shows it.
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
