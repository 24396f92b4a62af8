/*
 * Fills the key/value/unit row from one input item. The key text comes from item.label, the value
 * text from the observable item.text, and the unit text from the label of the observable
 * item.unit. The value color depends on whether the item is a DomainField.Calc. The two
 * observables are registered as local fields 0 and 1, so their changes set bits 0x1 and 0x2;
 * setItem sets 0x4 and invalidateAll sets 0x8. executeBindings takes and clears these bits, then
 * recomputes and writes only the views whose masks they hit.
 */
package com.zenvavo.calcreader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenvavo.calcreader.BR;
import com.zenvavo.calcreader.R;
import com.zenvavo.calcreader.data.domain.library.DomainField;

public class ListItemFieldKeyValueUnitBindingImpl extends ListItemFieldKeyValueUnitBinding  {

    /**
     * Views that carry an id but have no bound expression get slots 5 and 6, so the guideline
     * views can be wrapped in their own bindings.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.key_guideline, 5);
        sViewsWithIds.put(R.id.unit_guideline, 6);
    }

    public ListItemFieldKeyValueUnitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 slots are: 0 the FrameLayout root, 1 the ConstraintLayout, 2 the key text, 3 the
        // value text, 4 the unit text, and 5 and 6 the guidelines.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private ListItemFieldKeyValueUnitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each guideline binding is built only when its view was found, and null is passed
        // otherwise. Slot 4 becomes unitTextView and slot 3 becomes valueTextView.
        super(bindingComponent, root, 2
            , (bindings[5] != null) ? com.zenvavo.calcreader.databinding.ListItemGuidelineKeyBinding.bind((View) bindings[5]) : null
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (bindings[6] != null) ? com.zenvavo.calcreader.databinding.ListItemGuidelineUnitBinding.bind((View) bindings[6]) : null
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.keyTextView.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        this.unitTextView.setTag(null);
        this.valueTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside every mask (0xf, 0xd, 0xc, 0xe), so invalidation recomputes all
                // three texts and the value color.
                mDirtyFlags = 0x8L;
        }
        
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemUnitLabel((androidx.databinding.ObservableField<com.zenvavo.calcreader.data.database.library.DatabaseUnit>) object, fieldId);
            case 1 :
                return onChangeItemValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemUnitLabel(androidx.databinding.ObservableField<com.zenvavo.calcreader.data.database.library.DatabaseUnit> ItemUnitLabel, int fieldId) {
        // ObservableField.set notifies with BR._all, which sets bit 0x1; only the unit text is
        // then rewritten, since 0x1 falls only in mask 0xd among the write masks.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemValue(androidx.databinding.ObservableField<java.lang.String> ItemValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemUnitLabel = null;
        java.lang.String androidStringItemLabel = null;
        com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput item = mItem;
        java.lang.String itemValue = null;
        int itemLabelItemValueItemMutableColorATextColorImmutableValueItemMutableColorATextColorMutableValue = 0;
        boolean isCalc = false;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd covers the unit, the item and invalidate all. A null item, unit field or unit
            // value leaves itemUnitLabel null, and that null is still written to unitTextView.
            if ((dirtyFlags & 0xdL) != 0) {

                    androidx.databinding.ObservableField<com.zenvavo.calcreader.data.database.library.DatabaseUnit> unit = null;
                    if (item != null) {
                        // read item.unit
                        unit = item.getUnit();
                    }

                    // Slot 0 follows the current item's unit field, so a replaced item stops
                    // sending unit changes to this row.
                    updateRegistration(0, unit);

                    if (unit != null) {
                        // read item.unit.get()
                        com.zenvavo.calcreader.data.database.library.DatabaseUnit unitGet = null;
                        unitGet = unit.get();

                        if (unitGet != null) {
                            // read item.unit.get().getLabel()
                            itemUnitLabel = unitGet.getLabel();
                        }
                    }
            }
            // 0xc covers only the item and invalidate all, because the label and color depend on
            // the item itself; changes to text or unit skip this block.
            if ((dirtyFlags & 0xcL) != 0) {

                    // read item instanceof DomainField.Calc
                    isCalc = item instanceof DomainField.Calc;
                if((dirtyFlags & 0xcL) != 0) {
                    if(isCalc) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    if (item != null) {
                        // read item.label
                        androidStringItemLabel = item.getLabel();
                    }
                if(isCalc) {
                        // read item instanceof DomainField.Calc ? @color/text_color_immutable_value : @color/text_color_mutable_value
                        itemLabelItemValueItemMutableColorATextColorImmutableValueItemMutableColorATextColorMutableValue = androidx.databinding.ViewDataBinding.getColorFromResource(valueTextView, R.color.text_color_immutable_value);
                }
                else {
                        // read item instanceof DomainField.Calc ? @color/text_color_immutable_value : @color/text_color_mutable_value
                        itemLabelItemValueItemMutableColorATextColorImmutableValueItemMutableColorATextColorMutableValue = androidx.databinding.ViewDataBinding.getColorFromResource(valueTextView, R.color.text_color_mutable_value);
                }
            }
            // 0xe covers the text, the item and invalidate all.
            if ((dirtyFlags & 0xeL) != 0) {

                    androidx.databinding.ObservableField<java.lang.String> text = null;
                    if (item != null) {
                        // read item.text
                        text = item.getText();
                    }

                    // Slot 1 tracks the current item's text field, and its changes set bit 0x2
                    // through onChangeItemValue.
                    updateRegistration(1, text);

                    if (text != null) {
                        // read item.text.get()
                        itemValue = text.get();
                    }
            }
        }
        // Example: only item.text changed, so the flags are 0x2. 0x2 & 0xc and 0x2 & 0xd are both
        // 0, while 0x2 & 0xe is 2, so only valueTextView's text is rewritten and its color is left
        // alone.
        if ((dirtyFlags & 0xcL) != 0) {
            com.zenvavo.calcreader.ui.DataBindingAdaptersKt.setText(this.keyTextView, androidStringItemLabel);
            this.valueTextView.setTextColor(itemLabelItemValueItemMutableColorATextColorImmutableValueItemMutableColorATextColorMutableValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            com.zenvavo.calcreader.ui.DataBindingAdaptersKt.setText(this.unitTextView, itemUnitLabel);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            com.zenvavo.calcreader.ui.DataBindingAdaptersKt.setText(this.valueTextView, itemValue);
        }
    }
    /* dirty flags:
        0x1L: item.unit
        0x2L: item.text
        0x4L: item
        0x8L: invalidate all
    */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
