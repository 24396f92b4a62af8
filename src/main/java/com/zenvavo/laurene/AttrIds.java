package com.zenvavo.laurene;

import com.zenvavo.laurene4050.R;

/**
 * Attribute arrays read by index: designAttrs (5 designHeight, 7 left padding, 11 right padding,
 * 15 designWidth) for LaureneLayout and the views it scales; inputTypeAttrs ({android:inputType})
 * and simpleSummaryProviderAttrs ({useSimpleSummaryProvider}) for BaseEditTextPreference.
 */
public final class AttrIds {
    public static final int[] designAttrs = R.styleable.LaureneDesign;
    public static final int[] inputTypeAttrs = {android.R.attr.inputType};
    public static final int[] simpleSummaryProviderAttrs = {androidx.preference.R.attr.useSimpleSummaryProvider};

    private AttrIds() {
    }
}
