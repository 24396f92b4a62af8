package com.zenvavo.bosch.util;

/**
 * Texts of the enable-Bluetooth dialog, and whether it was shown already in this process, so that
 * it is offered once.
 */
public final class BluetoothDialogUtil {
    private static boolean dialogShown;

    private BluetoothDialogUtil() {
    }

    public static boolean isDialogShown() {
        return dialogShown;
    }

    public static void setDialogShown(boolean shown) {
        dialogShown = shown;
    }

    public static String getBluetoothDialogTitle(String appName) {
        return appName + " needs Bluetooth";
    }

    public static String getBluetoothDialogMessage() {
        return "Turn on Bluetooth to find and connect to your laser measure.";
    }
}
