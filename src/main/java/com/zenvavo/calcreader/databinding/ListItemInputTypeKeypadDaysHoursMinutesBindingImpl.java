/*
 * Keeps a row of three keypad buttons in step with a DomainField.AbstractInput and passes their
 * clicks to a FieldValueAdapter.ClickListener. setItem, setClickListener and changes to the item's
 * observable inputType set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * those bits, shows or hides the first button and attaches the click callbacks. Each click reaches
 * _internalCallbackOnClick with its button's source id and becomes a pressedKeypadKey call with
 * Days, Hours or Minutes. The bits are 0x1 inputType, 0x2 item, 0x4 clickListener and 0x8 full
 * invalidation.
 */
package com.zenvavo.calcreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvavo.calcreader.BR;

/**
 * Implements the callback Listener so the three OnClickListener objects can hand clicks back here,
 * each tagged with an integer source id.
 */
public class ListItemInputTypeKeypadDaysHoursMinutesBindingImpl extends ListItemInputTypeKeypadDaysHoursMinutesBinding implements com.zenvavo.calcreader.generated.callback.OnClickListener.Listener {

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

    /**
     * mapBindings collects the root and its three tagged buttons into a four-slot array (indices 0
     * to 3), which the private constructor then casts slot by slot.
     */
    public ListItemInputTypeKeypadDaysHoursMinutesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private ListItemInputTypeKeypadDaysHoursMinutesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable-field slot, index 0, which executeBindings fills with
        // item.inputType through updateRegistration.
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
        // Each source id matches a button number: id 1 (mCallback4) goes on button 1 for Days, id
        // 2 (mCallback5) on button 2 for Hours, and id 3 (mCallback3) on button 3 for Minutes. The
        // numbers in the field names do not follow the ids.
        mCallback3 = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 1);
        // Sets only bit 0x8, so the first executeBindings both computes the visibility and
        // attaches the listeners.
        invalidateAll();
    }

    /**
     * Assigns 0x8 rather than OR-ing it in; that one bit matches both masks in executeBindings, so
     * every view update runs again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set; executeBindings clears all of them in one step.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a generic variable id to the typed setter and returns false for any id other than
     * item or clickListener.
     */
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

    /**
     * Stores the item before marking bit 0x2, so the next executeBindings reads the new mItem and
     * re-registers on its inputType field.
     */
    @Override
    public void setItem(@Nullable com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    /**
     * Bit 0x4 lies outside both masks tested in executeBindings, so a new listener changes no
     * view. It still takes effect because clicks read mClickListener when they happen. Example:
     * with the row already bound, dirtyFlags becomes 0x4; 0x4 & 0xb and 0x4 & 0x8 are both 0, so
     * nothing is redrawn.
     */
    @Override
    public void setClickListener(@Nullable com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    /**
     * Only local field 0, the registered inputType ObservableField, is watched; any other id
     * returns false and asks for no rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemInputType((androidx.databinding.ObservableField<com.zenvavo.calcreader.InputType>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1 only for a whole-object notification (BR._all), which is what
     * ObservableField.set sends; returning true lets the base class schedule the rebind.
     */
    private boolean onChangeItemInputType(androidx.databinding.ObservableField<com.zenvavo.calcreader.InputType> ItemInputType, int fieldId) {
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
        // Copies and clears the flags under the lock, so a change that arrives while views are
        // updating sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<com.zenvavo.calcreader.InputType> itemInputType = null;
        com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput item = mItem;
        com.zenvavo.calcreader.InputType itemInputTypeGet = null;
        int itemInputTypeGetValueViewVISIBLEViewINVISIBLE = 0;

        // 0xb is inputType, item and full invalidation (0x1 | 0x2 | 0x8); any of these means the
        // visibility must be worked out again.
        if ((dirtyFlags & 0xbL) != 0) {



                if (item != null) {
                    // read item.inputType
                    itemInputType = item.getInputType();
                }
                // Moves the slot-0 observer onto the current inputType field and drops the one on
                // a previous item's field; with a null item it gets null and nothing is observed.
                updateRegistration(0, itemInputType);


                if (itemInputType != null) {
                    // read item.inputType.get()
                    itemInputTypeGet = itemInputType.get();
                }

            // read item.inputType == InputType.KeypadDurationDaysHoursMinutes
            boolean itemInputTypeInputTypeKeypadDurationDaysHoursMinutes = false;
            // Compares enum constants by reference; a null item, a null inputType field or a null
            // value all give false.
            itemInputTypeInputTypeKeypadDurationDaysHoursMinutes = (itemInputTypeGet) == (com.zenvavo.calcreader.InputType.KeypadDurationDaysHoursMinutes);
            if((dirtyFlags & 0xbL) != 0) {
                if(itemInputTypeInputTypeKeypadDurationDaysHoursMinutes) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read item.inputType == InputType.KeypadDurationDaysHoursMinutes ? View.VISIBLE : View.INVISIBLE
                itemInputTypeGetValueViewVISIBLEViewINVISIBLE = ((itemInputTypeInputTypeKeypadDurationDaysHoursMinutes) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Only the first button depends on the input type. INVISIBLE hides it but keeps its space,
        // so the other two buttons do not shift. Example: an inputType holding
        // KeypadDurationDaysHoursMinutes gives VISIBLE, and any other value or null gives
        // INVISIBLE.
        if ((dirtyFlags & 0xbL) != 0) {

            this.mboundView1.setVisibility(itemInputTypeGetValueViewVISIBLEViewINVISIBLE);
        }
        // Listeners are attached only when bit 0x8 is set, as after construction or a later
        // invalidateAll. They need no re-attaching because the callbacks look up mClickListener
        // and mItem themselves.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView1.setOnClickListener(mCallback4);
            this.mboundView2.setOnClickListener(mCallback5);
            this.mboundView3.setOnClickListener(mCallback3);
        }
    }
    /**
     * Reads mClickListener and mItem at click time, so the key is reported for the item bound
     * right now. With no listener the click is dropped; a null item is passed on unchanged.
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
                    clickListener.pressedKeypadKey(item, com.zenvavo.calcreader.KeypadKey.Hours);
                }
                break;
            }
            case 3: {
                // clickListener
                com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener clickListener = mClickListener;
                // item
                com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput item = mItem;



                if (clickListener != null) {
                    clickListener.pressedKeypadKey(item, com.zenvavo.calcreader.KeypadKey.Minutes);
                }
                break;
            }
            case 1: {
                // clickListener
                com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener clickListener = mClickListener;
                // item
                com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput item = mItem;



                if (clickListener != null) {
                    clickListener.pressedKeypadKey(item, com.zenvavo.calcreader.KeypadKey.Days);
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
        flag 4 (0x10L): item.inputType == InputType.KeypadDurationDaysHoursMinutes ? View.VISIBLE : View.INVISIBLE
        flag 5 (0x20L): item.inputType == InputType.KeypadDurationDaysHoursMinutes ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
