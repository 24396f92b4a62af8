/*
 * Drives the feet-and-inches keypad row: three buttons bound to a DomainField.AbstractInput, with
 * clicks sent to a FieldValueAdapter.ClickListener as Feet, Inches or Fraction. The setters and
 * the observed inputType field set dirty bits and request a rebind. executeBindings uses those
 * bits to set the first button's visibility and, on a full invalidation, to attach the callbacks.
 * The bits are 0x1 inputType, 0x2 item, 0x4 clickListener and 0x8 full invalidation.
 */
package com.zenvavo.calcreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvavo.calcreader.BR;

public class ListItemInputTypeKeypadFeetInchesBindingImpl extends ListItemInputTypeKeypadFeetInchesBinding implements com.zenvavo.calcreader.generated.callback.OnClickListener.Listener {

    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView3;
    // listeners
    @Nullable
    private final com.zenvavo.calcreader.generated.callback.OnClickListener mCallback5;
    @Nullable
    private final com.zenvavo.calcreader.generated.callback.OnClickListener mCallback3;
    @Nullable
    private final com.zenvavo.calcreader.generated.callback.OnClickListener mCallback4;

    public ListItemInputTypeKeypadFeetInchesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns four slots: the LinearLayout root at 0 and the three buttons at 1 to
        // 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private ListItemInputTypeKeypadFeetInchesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, index 0, is kept for the item's inputType field.
        super(bindingComponent, root, 1
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatButton) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 2);
        // Button number equals source id: id 1 (mCallback4) is Feet, id 2 (mCallback5) is Inches,
        // id 3 (mCallback3) is Fraction; the field names do not follow this order.
        mCallback3 = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 1);
        // Leaves only bit 0x8 set, so the first pass computes visibility and wires all three
        // buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x8, which matches both masks in executeBindings and
                // forces every view update.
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
        else if (BR.clickListener == variableId) {
            setClickListener((com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput Item) {
        // The field is written before the 0x2 bit is set, so the rebind sees the new item and
        // moves the inputType observer to it.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener ClickListener) {
        // Bit 0x4 triggers neither view update in executeBindings; the new listener is used on the
        // next click because _internalCallbackOnClick reads the field directly.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the inputType ObservableField registered in executeBindings; other
                // slots do not exist here.
                return onChangeItemInputType((androidx.databinding.ObservableField<com.zenvavo.calcreader.InputType>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemInputType(androidx.databinding.ObservableField<com.zenvavo.calcreader.InputType> ItemInputType, int fieldId) {
        // Only BR._all, the id ObservableField sends when its value is set, marks bit 0x1; true
        // tells the base class a rebind is needed.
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
        // The snapshot and reset happen together under the lock, so bits set during the pass are
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<com.zenvavo.calcreader.InputType> itemInputType = null;
        com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput item = mItem;
        com.zenvavo.calcreader.InputType itemInputTypeGet = null;
        int itemInputTypeGetValueViewVISIBLEViewINVISIBLE = 0;

        // Runs when inputType, item or full invalidation changed (0x1 | 0x2 | 0x8 = 0xb).
        if ((dirtyFlags & 0xbL) != 0) {



                if (item != null) {
                    // read item.inputType
                    itemInputType = item.getInputType();
                }
                // With a null item this passes null and the previous field, if any, is no longer
                // observed.
                updateRegistration(0, itemInputType);


                if (itemInputType != null) {
                    // read item.inputType.get()
                    itemInputTypeGet = itemInputType.get();
                }

            // read item.inputType == InputType.KeypadFeet
            boolean itemInputTypeInputTypeKeypadFeet = false;
            // False whenever the item, its inputType field or that field's value is null.
            itemInputTypeInputTypeKeypadFeet = (itemInputTypeGet) == (com.zenvavo.calcreader.InputType.KeypadFeet);
            if((dirtyFlags & 0xbL) != 0) {
                if(itemInputTypeInputTypeKeypadFeet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read item.inputType == InputType.KeypadFeet ? View.VISIBLE : View.INVISIBLE
                itemInputTypeGetValueViewVISIBLEViewINVISIBLE = ((itemInputTypeInputTypeKeypadFeet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // INVISIBLE keeps the first button's space in the row. Example: inputType set to
        // KeypadFeet makes it VISIBLE; switching the field to another value triggers
        // onChangeItemInputType, then bit 0x1, then INVISIBLE here.
        if ((dirtyFlags & 0xbL) != 0) {

            this.mboundView1.setVisibility(itemInputTypeGetValueViewVISIBLEViewINVISIBLE);
        }
        // Wiring happens only under bit 0x8; later item or listener changes do not re-attach
        // anything.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView1.setOnClickListener(mCallback4);
            this.mboundView2.setOnClickListener(mCallback5);
            this.mboundView3.setOnClickListener(mCallback3);
        }
    }
    /**
     * Each case takes the current listener and item; a missing listener makes the click a no-op,
     * and a null item is forwarded as is.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // clickListener
                com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener clickListener = mClickListener;
                // item
                com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput item = mItem;



                if (clickListener != null) {
                    clickListener.pressedKeypadKey(item, com.zenvavo.calcreader.KeypadKey.Inches);
                }
                break;
            }
            case 3: {
                // clickListener
                com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener clickListener = mClickListener;
                // item
                com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput item = mItem;



                if (clickListener != null) {
                    clickListener.pressedKeypadKey(item, com.zenvavo.calcreader.KeypadKey.Fraction);
                }
                break;
            }
            case 1: {
                // clickListener
                com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener clickListener = mClickListener;
                // item
                com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput item = mItem;



                if (clickListener != null) {
                    clickListener.pressedKeypadKey(item, com.zenvavo.calcreader.KeypadKey.Feet);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.inputType
        flag 1 (0x2L): item
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): null
        flag 4 (0x10L): item.inputType == InputType.KeypadFeet ? View.VISIBLE : View.INVISIBLE
        flag 5 (0x20L): item.inputType == InputType.KeypadFeet ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
