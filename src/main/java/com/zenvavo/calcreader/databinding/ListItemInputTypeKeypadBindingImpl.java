/*
 * Binding of list_item_input_type_keypad: each digit and the decimal point report their KeypadKey to the click listener; the included unit keypads get the same item and listener.
 */
package com.zenvavo.calcreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvavo.calcreader.BR;
import com.zenvavo.calcreader.R;

public class ListItemInputTypeKeypadBindingImpl extends ListItemInputTypeKeypadBinding implements com.zenvavo.calcreader.generated.callback.OnClickListener.Listener {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0,
            new String[] {"list_item_input_type_keypad_feet_inches", "list_item_input_type_keypad_days_hours_minutes", "list_item_input_type_keypad_years_months_days"},
            new int[] {12, 13, 14},
            new int[] {R.layout.list_item_input_type_keypad_feet_inches, R.layout.list_item_input_type_keypad_days_hours_minutes, R.layout.list_item_input_type_keypad_years_months_days});
    }
    // the keys in the order of their binding_N tags (1 to 11)
    private static final com.zenvavo.calcreader.KeypadKey[] KEYS = {com.zenvavo.calcreader.KeypadKey.Digit7, com.zenvavo.calcreader.KeypadKey.Digit8, com.zenvavo.calcreader.KeypadKey.Digit9, com.zenvavo.calcreader.KeypadKey.Digit4, com.zenvavo.calcreader.KeypadKey.Digit5, com.zenvavo.calcreader.KeypadKey.Digit6, com.zenvavo.calcreader.KeypadKey.Digit1, com.zenvavo.calcreader.KeypadKey.Digit2, com.zenvavo.calcreader.KeypadKey.Digit3, com.zenvavo.calcreader.KeypadKey.Digit0, com.zenvavo.calcreader.KeypadKey.Decimal};
    private final View[] mKeyViews = new View[KEYS.length];
    private final com.zenvavo.calcreader.generated.callback.OnClickListener[] mKeyCallbacks =
            new com.zenvavo.calcreader.generated.callback.OnClickListener[KEYS.length];

    public ListItemInputTypeKeypadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, null));
    }
    private ListItemInputTypeKeypadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zenvavo.calcreader.databinding.ListItemInputTypeKeypadFeetInchesBinding) bindings[12]
            , (com.zenvavo.calcreader.databinding.ListItemInputTypeKeypadDaysHoursMinutesBinding) bindings[13]
            , (com.zenvavo.calcreader.databinding.ListItemInputTypeKeypadYearsMonthsDaysBinding) bindings[14]
            );
        ((View) bindings[0]).setTag(null);
        for (int i = 0; i < KEYS.length; i++) {
            mKeyViews[i] = (View) bindings[i + 1];
            mKeyViews[i].setTag(null);
            mKeyCallbacks[i] = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, i + 1);
        }
        setContainedBinding(this.feetInches);
        setContainedBinding(this.daysHoursMinutes);
        setContainedBinding(this.yearsMonthsDays);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        feetInches.invalidateAll();
        daysHoursMinutes.invalidateAll();
        yearsMonthsDays.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return feetInches.hasPendingBindings() || daysHoursMinutes.hasPendingBindings()
                || yearsMonthsDays.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setClickListener(@Nullable com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            for (int i = 0; i < mKeyCallbacks.length; i++) {
                androidx.databinding.adapters.ViewBindingAdapter.setOnClick(mKeyViews[i], mKeyCallbacks[i], mClickListener != null);
            }
            this.feetInches.setClickListener(mClickListener);
            this.daysHoursMinutes.setClickListener(mClickListener);
            this.yearsMonthsDays.setClickListener(mClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.feetInches.setItem(mItem);
            this.daysHoursMinutes.setItem(mItem);
            this.yearsMonthsDays.setItem(mItem);
        }
        executeBindingsOn(feetInches);
        executeBindingsOn(daysHoursMinutes);
        executeBindingsOn(yearsMonthsDays);
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        feetInches.setLifecycleOwner(lifecycleOwner);
        daysHoursMinutes.setLifecycleOwner(lifecycleOwner);
        yearsMonthsDays.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener clickListener = mClickListener;
        if (clickListener != null) {
            clickListener.pressedKeypadKey(mItem, KEYS[sourceId - 1]);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
