package utils;

import android.content.Context;

import data.ConsentManager;

/**
 * The display's format settings, read from the settings store: init when the calculator starts,
 * refresh when the screen comes back from another screen or is cleared. ScreenView reads them.
 */
public final class DisplayUtils {
    private static boolean commaSeparated;

    private DisplayUtils() {
    }

    public static void init(Context context) {
        refresh(context);
    }

    public static void refresh(Context context) {
        commaSeparated = ConsentManager.getInstance().isCommaSeparatorEnabled(context);
    }

    public static boolean isCommaSeparated() {
        return commaSeparated;
    }
}
