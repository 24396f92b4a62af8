/*
 * Connects the years-months-days keypad row to a FieldValueAdapter.ClickListener: each of three
 * buttons reports Years, Months or Days for the bound DomainField.AbstractInput. Nothing here is
 * observed, and no view property depends on the item. executeBindings therefore only attaches the
 * click callbacks, and only on a full invalidation. The bits are 0x1 clickListener, 0x2 item and
 * 0x4 full invalidation.
 */
package com.zenvavo.calcreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvavo.calcreader.BR;

public class ListItemInputTypeKeypadYearsMonthsDaysBindingImpl extends ListItemInputTypeKeypadYearsMonthsDaysBinding implements com.zenvavo.calcreader.generated.callback.OnClickListener.Listener {

    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView3;
    // listeners
    @Nullable
    private final com.zenvavo.calcreader.generated.callback.OnClickListener mCallback6;
    @Nullable
    private final com.zenvavo.calcreader.generated.callback.OnClickListener mCallback4;
    @Nullable
    private final com.zenvavo.calcreader.generated.callback.OnClickListener mCallback5;

    public ListItemInputTypeKeypadYearsMonthsDaysBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings yields four slots: the root LinearLayout at 0 and the buttons at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private ListItemInputTypeKeypadYearsMonthsDaysBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, because no expression reads an observable field.
        super(bindingComponent, root, 0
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
        mCallback6 = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 2);
        // Source id equals button number: id 1 (mCallback5) is Years, id 2 (mCallback6) is Months,
        // id 3 (mCallback4) is Days.
        mCallback4 = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 3);
        mCallback5 = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the only bit executeBindings tests.
                mDirtyFlags = 0x4L;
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
        // Unknown ids return false and change nothing.
        if (BR.clickListener == variableId) {
            setClickListener((com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener) variable);
        }
        else if (BR.item == variableId) {
            setItem((com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener ClickListener) {
        // Bit 0x1 is never tested, so this only counts as pending work; the new listener is used
        // because clicks read mClickListener directly.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput Item) {
        // Bit 0x2 also leaves views alone; the item matters only when a button is clicked.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with no observed fields, no field change can cause a rebind.
        return false;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock keeps bits set during the pass for a later one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setItem alone, dirtyFlags is 0x2 and 0x2 & 0x4 is 0, so this pass does
        // nothing but clear the flags.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback5);
            this.mboundView2.setOnClickListener(mCallback6);
            this.mboundView3.setOnClickListener(mCallback4);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the listener and item at click time; with no listener the click is ignored, and a
        // null item is forwarded.
        switch(sourceId) {
            case 2: {
                // clickListener
                com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener clickListener = mClickListener;
                // item
                com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput item = mItem;



                if (clickListener != null) {
                    clickListener.pressedKeypadKey(item, com.zenvavo.calcreader.KeypadKey.Months);
                }
                break;
            }
            case 3: {
                // clickListener
                com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener clickListener = mClickListener;
                // item
                com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput item = mItem;



                if (clickListener != null) {
                    clickListener.pressedKeypadKey(item, com.zenvavo.calcreader.KeypadKey.Days);
                }
                break;
            }
            case 1: {
                // clickListener
                com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener clickListener = mClickListener;
                // item
                com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput item = mItem;



                if (clickListener != null) {
                    clickListener.pressedKeypadKey(item, com.zenvavo.calcreader.KeypadKey.Years);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
