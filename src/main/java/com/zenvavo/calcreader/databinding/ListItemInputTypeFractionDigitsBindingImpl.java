/*
 * Concrete binding for the fraction-digits row: it enables the two step buttons from the item's
 * digit count and sends presses to the click listener. Setters and changes to the watched
 * fractionDigits field OR bits into mDirtyFlags and request a rebind. executeBindings clears the
 * flags under a lock and applies them. Each button press hands the listener the current count plus
 * or minus one, and this binding never writes the count itself.
 */
package com.zenvavo.calcreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.zenvavo.calcreader.BR;
import com.zenvavo.calcreader.generated.callback.OnClickListener;

public class ListItemInputTypeFractionDigitsBindingImpl extends ListItemInputTypeFractionDigitsBinding implements OnClickListener.Listener {

    // one bit per variable and observed field; all bits are set until the first binding
    public long mDirtyFlags = -1L;
    // listeners
    public final OnClickListener mCallback7;
    /**
     * mCallback6 carries source id 1 and goes on the decrement button; mCallback7 carries id 2 and
     * goes on the increment button.
     */
    public final OnClickListener mCallback6;

    public ListItemInputTypeFractionDigitsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are needed: the root in slot 0 and the two buttons in slots 1 and 2; no
        // views are mapped by id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private ListItemInputTypeFractionDigitsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable registration, slot 0 for item.fractionDigits.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            );
        this.decrementFractionDigits.setTag(null);
        this.incrementFractionDigits.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new OnClickListener(this, 2);
        mCallback6 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit, which every binding mask includes, so the first
                // pass sets the enabled state and attaches both click callbacks.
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
    public void setClickListener(@Nullable com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // No mask in executeBindings tests 0x4, so a new listener changes no view and is
            // picked up at the next click.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemFractionDigits((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemFractionDigits(androidx.databinding.ObservableField<java.lang.Integer> ItemFractionDigits, int fieldId) {
        // Only a whole-object change (BR._all) on the watched field marks it dirty; other ids
        // return false.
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
        boolean decrementEnabled = false;
        boolean incrementEnabled = false;
        com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput item = mItem;
        androidx.databinding.ObservableField<java.lang.Integer> itemFractionDigits = null;
        java.lang.Integer itemFractionDigitsGet = null;

        // Mask 0xb covers the field change, a new item and a full rebind.
        if ((dirtyFlags & 0xbL) != 0) {



                if (item != null) {
                    // read item.fractionDigits
                    itemFractionDigits = item.getFractionDigits();
                }
                // Moves the slot 0 watch to the current item's fractionDigits field, or drops it
                // when that is null.
                updateRegistration(0, itemFractionDigits);


                if (itemFractionDigits != null) {
                    // read item.fractionDigits.get()
                    itemFractionDigitsGet = itemFractionDigits.get();
                }


            // read androidx.databinding.ViewDataBinding.safeUnbox(item.fractionDigits.get())
            int fractionDigits = ViewDataBinding.safeUnbox(itemFractionDigitsGet);
            // safeUnbox turns a null count into 0. Example: 0 disables decrement and enables
            // increment, 8 disables increment, and 3 enables both.
            decrementEnabled = fractionDigits > 0;
            // at most 8 fraction digits
            incrementEnabled = fractionDigits < 8;

        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.decrementFractionDigits.setEnabled(decrementEnabled);
            this.incrementFractionDigits.setEnabled(incrementEnabled);
        }
        // Callbacks are attached only on a full rebind, since the callback objects never change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.decrementFractionDigits.setOnClickListener(mCallback6);
            this.incrementFractionDigits.setOnClickListener(mCallback7);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        // item
        com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput item = mItem;
        // clickListener
        com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener clickListener = mClickListener;



        // Reads the current item and listener at click time; with no listener or no item the press
        // does nothing.
        switch(sourceId) {
            case 1: {
                // clickListener != null && item != null
                if (((clickListener) != (null)) && ((item) != (null))) {
                    // item.fractionDigits
                    ObservableField<Integer> itemFractionDigits = item.getFractionDigits();
                    // Decrement passes count minus one, e.g. 3 becomes 2; the listener decides
                    // whether to store it, which then reaches the buttons through the watched
                    // field.
                    if (itemFractionDigits != null) {
                        // clickListener.pressedFractionDigits(item, item.fractionDigits.get() - 1)
                        clickListener.pressedFractionDigits(item, ViewDataBinding.safeUnbox(itemFractionDigits.get()) - 1);
                    }
                }
                break;
            }
            case 2: {
                // clickListener != null && item != null
                if (((clickListener) != (null)) && ((item) != (null))) {
                    // item.fractionDigits
                    ObservableField<Integer> itemFractionDigits = item.getFractionDigits();
                    // Increment passes count plus one, e.g. 7 becomes 8, after which the binding
                    // disables this button.
                    if (itemFractionDigits != null) {
                        // clickListener.pressedFractionDigits(item, item.fractionDigits.get() + 1)
                        clickListener.pressedFractionDigits(item, ViewDataBinding.safeUnbox(itemFractionDigits.get()) + 1);
                    }
                }
                break;
            }
        }
    }
}
