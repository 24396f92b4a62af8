/*
 * Builds a themed Context from a view's attributes. wrap reads a materialThemeOverlay resource
 * and, if one is set and not already applied, wraps the context in a ContextThemeWrapper. It then
 * layers any theme attribute found by readThemeResource on top of the new wrapper.
 */
package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public class ThemeUtils {
    private static final int[] themeAttrs = new int[] { android.R.attr.theme, R.attr.theme };
    private static final int[] dialogAttrs = new int[] {R.attr.materialThemeOverlay };

    private static  int readThemeResource(Context context, AttributeSet attrs){
        TypedArray arr = context.obtainStyledAttributes(attrs, themeAttrs);
        int appTheme = arr.getResourceId(0, 0);
        int inlineTheme = arr.getResourceId(1, 0);
        // recycle releases the TypedArray, so both ids are read before this call.
        arr.recycle();
        // android:theme wins. The second attribute is used only when the first resolves to 0, and
        // 0 means neither is set.
        return appTheme == 0 ? inlineTheme : appTheme;
    }

    private static int readDialogResource(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        TypedArray arr = context.obtainStyledAttributes(attrs, dialogAttrs, defStyleAttr, defStyleRes);
        int resId = arr.getResourceId(0, 0);
        arr.recycle();
        return resId;
    }

    /**
     * Wraps the context only when dialogAttrs yields a non-zero resource and the context is not
     * already a ContextThemeWrapper whose getThemeResId() equals it; otherwise returns the context unchanged.
     */
    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        Context wrapper;

        int theme = readDialogResource(context, attrs, defStyleAttr, defStyleRes);
        // Matching the overlay's resource id prevents wrapping twice. A ContextThemeWrapper that
        // carries a different theme is still wrapped again.
        boolean wrapped = context instanceof ContextThemeWrapper && ((ContextThemeWrapper)context).getThemeResId() == theme;

        if(theme != 0 && !wrapped) {
            wrapper = new ContextThemeWrapper(context, theme);
            // The theme attributes are read from the original context, not the wrapper. applyStyle
            // with force=true lets them override values the overlay already set.
            int dialogTheme = readThemeResource(context, attrs);
            if(dialogTheme != 0) wrapper.getTheme().applyStyle(dialogTheme, true);
        }
        else wrapper = context;

        return wrapper;
    }
}
