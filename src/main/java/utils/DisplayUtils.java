package utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.support.AndroidUtils;
import data.ConsentManager;

/**
 * The display's text format and redraw: init when the calculator starts, refresh (a redraw of the
 * display and of every key and label) after a clear or when the screen comes back.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static void init(Context context) {
        refresh(context);
    }

    public static void refresh(Context context) {
        if (context instanceof Activity) {
            invalidateAll(((Activity) context).getWindow().getDecorView());
        }
    }

    private static void invalidateAll(View view) {
        view.invalidate();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                invalidateAll(group.getChildAt(i));
            }
        }
    }

    /**
     * Adds grouping separators to the integer part of a displayed number and keeps any fraction or
     * trailing unit text. The input is returned unchanged when the setting is off, when it has
     * more than one '.', or when the integer part does not parse. Input must be non-null once the
     * setting is on.
     */
    public static String commaFormattedDisplay(String input, @NonNull Context context) {
        String output = input;
        if (!ConsentManager.getInstance().isCommaSeparatorEnabled(context)) {
            return output;
        }
        String[] parts = input.split("\\.");
        if (parts.length > 2) {
            return output;
        }
        String integerPart, decimalPart = "";
        // split drops trailing empty strings, so "." yields an empty array. integerPart then
        // becomes ".", parsing fails and "." comes back unchanged.
        if (AndroidUtils.isEmpty2(parts)) {
            integerPart = input;
        } else {
            integerPart = parts[0].trim();
            // Text after the first space, such as a unit, is moved into parts[1]. It then rides
            // along in decimalPart, so "1234 ft" formats only "1234".
            if (integerPart.contains(" ")) {
                int split_pt = integerPart.indexOf(" ");
                if (split_pt != -1) {
                    List<String> splitParts = new ArrayList<>();
                    splitParts.add(integerPart.substring(0, split_pt));
                    splitParts.add(integerPart.substring(split_pt));
                    parts = splitParts.toArray(new String[0]);
                    integerPart = parts[0];
                }
            }
            // Example: "1234.5 ft" gives integerPart "1234" and decimalPart ".5 ft". With no '.',
            // "1234 ft" gives decimalPart " ft".
            decimalPart = (input.contains(".") ? "." : "") + (parts.length > 1 ? parts[1] : "");
        }
        decimalPart = (integerPart.contains(".")) ? "." : decimalPart;
        try {
            Double unformattedNumber = Double.parseDouble(integerPart);
            // The grouping symbol follows the default locale. 1234 becomes "1,234" in English but
            // "1.234" in German.
            String formattedIntegerPart = NumberFormat.getNumberInstance(Locale.getDefault()).format(unformattedNumber);
            output = formattedIntegerPart + decimalPart;
        } catch (Exception ignored) {}
        return output;
    }
}
