/*
 * Extends the library text-entry preference so XML attributes can set the dialog's input type and
 * turn on a built-in summary. The constructor chain reads both attributes once and registers a
 * bind listener. Each time the dialog binds its EditText, the listener applies the stored input
 * type and clears password fields. isPasswordInputType drives both that clearing and the masked
 * summary text.
 */
package com.zenvavo.laurene.ui.view.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.core.content.res.TypedArrayUtils;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.zenvavo.laurene.AttrIds;
import com.zenvavo.laurene4050.R;

public class BaseEditTextPreference extends EditTextPreference {

    /**
     * Raw InputType flags from the first attribute of AttrIds.inputTypeAttrs; 0 means none was
     * given, so the EditText keeps its own type.
     */
    private final int inputType;

    public BaseEditTextPreference(Context context) {
        this(context, null);
    }

    @SuppressLint("RestrictedApi")
    public BaseEditTextPreference(Context context, AttributeSet attrs) {
        // Resolves the library's editTextPreferenceStyle attribute, falling back to the platform
        // one when the theme lacks it.
        this(context, attrs, TypedArrayUtils.getAttr(context,
                R.attr.editTextPreferenceStyle, android.R.attr.editTextPreferenceStyle));
    }

    public BaseEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BaseEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.inputTypeAttrs, defStyleAttr, defStyleRes);

        // Read the first attribute of AttrIds.inputTypeAttrs, defaulting to 0 when absent.
        inputType = typedArray.getInt(0, 0);

        // Runs on every dialog bind rather than once, so each fresh EditText gets the settings.
        setOnBindEditTextListener(this::applyInputSettings);

        typedArray.recycle();
        // A second lookup whose boolean opts into EditTextSummaryProvider; false, the default,
        // leaves any other summary in place.
        TypedArray summaryTypedArray = context.obtainStyledAttributes(attrs, AttrIds.simpleSummaryProviderAttrs, defStyleAttr, defStyleRes);
        boolean useSimpleSummaryProvider = summaryTypedArray.getBoolean(0, false);
        if (useSimpleSummaryProvider) {
            setSummaryProvider(EditTextSummaryProvider.getInstance());
        }
        summaryTypedArray.recycle();
    }

    private void applyInputSettings(EditText editText) {

        // A value of 0 is skipped so an unset attribute never overwrites the EditText's input
        // type.
        if (inputType != 0) {
            editText.setInputType(inputType);
        }
        if (isPasswordInputType()) {
            editText.setText(null); // don't show ***** as default text
        }
    }

    public boolean isPasswordInputType() {
        // For TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD (0x1 | 0x80 = 0x81), the class mask
        // gives 0x1 and the variation mask gives 0x80, so the result is true. An inputType of 0
        // yields class 0 and false.
        int input_class = inputType & InputType.TYPE_MASK_CLASS;
        int input_variation = inputType & InputType.TYPE_MASK_VARIATION;
        if (input_class == InputType.TYPE_CLASS_TEXT) {
            return input_variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                    input_variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
                    input_variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
        } else if (input_class == InputType.TYPE_CLASS_NUMBER) {
            return input_variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        }
        return false;
    }

    public static final class EditTextSummaryProvider implements Preference.SummaryProvider<BaseEditTextPreference> {
        private static BaseEditTextPreference.EditTextSummaryProvider instance;

        private EditTextSummaryProvider() {}

        /**
         * Creates one shared instance lazily on first call and returns it thereafter.
         */
        public static BaseEditTextPreference.EditTextSummaryProvider getInstance() {
            if (instance == null) {
                instance = new BaseEditTextPreference.EditTextSummaryProvider();
            }

            return instance;
        }

        @Override
        public CharSequence provideSummary(BaseEditTextPreference preference) {
            // Null or empty text shows the not_set string, password types show a fixed masked
            // string so the value never appears, and anything else shows the text itself.
            if (TextUtils.isEmpty(preference.getText())) {
                return preference.getContext().getString(R.string.not_set);
            } else return preference.isPasswordInputType() ? preference.getContext()
                    .getString(R.string.general_obfuscated_text) : preference.getText();
        }
    }
}
