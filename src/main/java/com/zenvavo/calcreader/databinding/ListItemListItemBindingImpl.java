/*
 * Shows one selectable entry of a list field: the item's value as the title, and a root background
 * color that marks whether the item's key is in the field's current selection set. A click on the
 * inner layout reports the field and key to the click listener. The three setters and
 * invalidateAll set bits in mDirtyFlags and ask for a rebind. executeBindings takes and clears the
 * bits and redoes only the views those bits touch. The field's listSelections ObservableField is
 * watched through local slot 0, so a change to the selection set alone recolours the row.
 */
package com.zenvavo.calcreader.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.zenvavo.calcreader.BR;
import com.zenvavo.calcreader.R;
import com.zenvavo.calcreader.generated.callback.OnClickListener;

import java.util.Set;

public class ListItemListItemBindingImpl extends ListItemListItemBinding implements OnClickListener.Listener {

    // views
    @NonNull
    public final FrameLayout mboundView0;
    @NonNull
    public final ConstraintLayout mboundView1;
    /**
     * Forwards clicks with id 1 to _internalCallbackOnClick; it is set on mboundView1 once, on the
     * first bind.
     */
    public final OnClickListener mCallback1;

    public ListItemListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three bound views: index 0 is the root FrameLayout, 1 is the ConstraintLayout that takes
        // clicks, and 2 is the title view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private ListItemListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, used for field.listSelections.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit and the only one that installs the click listener;
                // it also falls inside both the 0x1b and 0x12 masks, so it recomputes the color
                // and the title too.
                mDirtyFlags = 0x10L;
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
            setItem((com.zenvavo.calcreader.data.domain.library.FieldInputListContent) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.zenvavo.calcreader.ui.adapter.FieldInputListAdapter.ClickListener) variable);
        }
        else if (BR.field == variableId) {
            setField((com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.zenvavo.calcreader.data.domain.library.FieldInputListContent Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 lies in both mask 0x1b and mask 0x12, so a new item redoes the background
            // and the title.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable com.zenvavo.calcreader.ui.adapter.FieldInputListAdapter.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x4 is in none of the masks tested by executeBindings, so a new listener changes
            // no view; the click callback reads mClickListener when the click happens.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Override
    public void setField(@Nullable com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput Field) {
        this.mField = Field;
        synchronized(this) {
            // Bit 0x8 is only in mask 0x1b: a new field recolours the row and re-registers its
            // listSelections, but leaves the title alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.field);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeField((androidx.databinding.ObservableField<java.util.Set<java.lang.String>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeField(androidx.databinding.ObservableField<java.util.Set<java.lang.String>> Field, int fieldId) {
        // Only whole-value notifications count, such as those ObservableField.set sends; any other
        // property id returns false and marks nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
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
        com.zenvavo.calcreader.data.domain.library.FieldInputListContent item = mItem;
        java.lang.String itemValue = null;
        int fieldListIsSelectedUnitUnitSelectedUnitUnselected = 0;
        java.lang.String itemKey = null;
        com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput field = mField;
        ObservableField<Set<String>> fieldListSelections = null;
        Set<String> fieldListSelectionsGet = null;

        // 0x1b joins selections (0x1), item (0x2), field (0x8) and full rebind (0x10); any of them
        // means the selected state must be worked out again.
        if ((dirtyFlags & 0x1bL) != 0) {


            // The title depends only on the item, so it is read under 0x12 (item or full rebind),
            // while the key is read under the wider mask.
            if ((dirtyFlags & 0x12L) != 0) {

                    if (item != null) {
                        // read item.value
                        itemValue = item.getValue();
                    }
            }

            if (item != null) {
                // read item.key
                itemKey = item.getKey();
            }

            boolean listSetContainsItemKey = false;

            if (field != null) {
                // read field.listSelections
                fieldListSelections = field.getListSelections();
            }

            // Done on every pass through this block, so slot 0 always follows whichever field is
            // current.
            updateRegistration(0, fieldListSelections);


            if (fieldListSelections != null) {
                // read field.listSelections.get()
                fieldListSelectionsGet = fieldListSelections.get();
            }


            // A null field, listSelections or set value keeps listSetContainsItemKey false, so the
            // row falls back to the unselected color.
            if (fieldListSelectionsGet != null) {
                // read field.listSelections.get().contains(item.key)
                listSetContainsItemKey = fieldListSelectionsGet.contains(itemKey);
            }
            if ((dirtyFlags & 0x1bL) != 0) {
                if (listSetContainsItemKey) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }




                // Example: with selections {"a", "b"}, item key "b" gives unit_selected and key
                // "c" gives unit_unselected.
                fieldListIsSelectedUnitUnitSelectedUnitUnselected = listSetContainsItemKey ? getColorFromResource(mboundView0, R.color.unit_selected) : getColorFromResource(mboundView0, R.color.unit_unselected);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            // The color int becomes a drawable and is set as the root's background.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(fieldListIsSelectedUnitUnitSelectedUnitUnselected));
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Only on a full rebind, since mCallback1 never changes and reads the current
            // variables itself.
            this.mboundView1.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            com.zenvavo.calcreader.ui.DataBindingAdaptersKt.setText(this.titleView, itemValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item != null
        boolean itemJavaLangObjectNull = false;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;
        // item
        com.zenvavo.calcreader.data.domain.library.FieldInputListContent item = mItem;
        // clickListener
        com.zenvavo.calcreader.ui.adapter.FieldInputListAdapter.ClickListener clickListener = mClickListener;
        // field
        com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput field = mField;



        // The listener is called only when both it and the item are non-null; field may be null
        // and is passed on as it is.
        itemJavaLangObjectNull = (item) != (null);
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {




            if (itemJavaLangObjectNull) {


                clickListener.pressedListItem(field, item.getKey());

            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): field.listSelections
        flag 1 (0x2L): item
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): field
        flag 4 (0x10L): null
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.getColorFromResource(mboundView0, R.color.unit_unselected)
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.getColorFromResource(mboundView0, R.color.unit_selected)
    flag mapping end*/
}
