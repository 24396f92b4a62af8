/*
 * Stand-in for the data-binding adapters library (databinding-adapters is not served here): the one
 * conversion the bindings call.
 */
package androidx.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

public class Converters {
    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
