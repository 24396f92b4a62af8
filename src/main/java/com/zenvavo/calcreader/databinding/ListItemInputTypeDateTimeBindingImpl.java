/*
 * Concrete binding for the date/time input row that turns the item's observable state into button
 * and picker settings. Each setter and each watched-field change ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears the flags under a lock, then updates
 * only the views whose inputs changed. The input type decides whether the two mode buttons show,
 * and the input mode decides which picker shows and which button is disabled. Clicks on the mode
 * buttons come back through _internalCallbackOnClick and go to the current click listener together
 * with the current item.
 */
package com.zenvavo.calcreader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvavo.calcreader.BR;
import com.zenvavo.calcreader.InputMode;
import com.zenvavo.calcreader.InputType;
import com.zenvavo.calcreader.R;
import com.zenvavo.calcreader.generated.callback.OnClickListener;

public class ListItemInputTypeDateTimeBindingImpl extends ListItemInputTypeDateTimeBinding implements OnClickListener.Listener {

    /**
     * Maps views that have an id but no binding expression to their slot in the bindings array;
     * the guideline takes slot 5, after the root and the four bound views in slots 0 to 4.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.center_guideline, 5);
    }
    // one bit per variable and observed field; all bits are set until the first binding
    public long mDirtyFlags = -1L;
    // listeners
    public final OnClickListener mCallback1;
    /**
     * Both callbacks call back into this binding with a source id, 1 for the date button and 2 for
     * the time button, which _internalCallbackOnClick switches on.
     */
    public final OnClickListener mCallback2;

    public ListItemInputTypeDateTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Scans the root for 6 views; slots are filled from the tagged bound views and from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ListItemInputTypeDateTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable registrations, slot 0 for item.inputType and slot 1
        // for item.inputMode.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (android.widget.DatePicker) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (android.widget.TimePicker) bindings[4]
            );
        // Clears the view tags that were used to find the bound views, so the tags hold no binding
        // markers after setup.
        this.dateButton.setTag(null);
        this.datePicker.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        this.timeButton.setTag(null);
        this.timePicker.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Forces the first binding pass, which also attaches the click callbacks because only that
        // pass carries bit 0x40.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, and the later bindings test against masks that all
                // include 0x40, so every view is refreshed.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including a clickListener bit that no view update uses, still
            // counts as pending.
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
        else if (BR.timeListener == variableId) {
            setTimeListener((android.widget.TimePicker.OnTimeChangedListener) variable);
        }
        else if (BR.dateListener == variableId) {
            setDateListener((android.widget.DatePicker.OnDateChangedListener) variable);
        }
        else {
            // Returning false tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // No mask in executeBindings tests 0x8, so a new click listener updates no view; the
            // callbacks read mClickListener when a click happens.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Override
    public void setDateListener(@Nullable android.widget.DatePicker.OnDateChangedListener DateListener) {
        this.mDateListener = DateListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.dateListener);
        super.requestRebind();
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
    public void setTimeListener(@Nullable android.widget.TimePicker.OnTimeChangedListener TimeListener) {
        this.mTimeListener = TimeListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.timeListener);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is item.inputType and 1 is
        // item.inputMode.
        switch (localFieldId) {
            case 0 :
                return onChangeItemInputType((androidx.databinding.ObservableField<com.zenvavo.calcreader.InputType>) object, fieldId);
            case 1 :
                return onChangeItemInputMode((androidx.databinding.ObservableField<com.zenvavo.calcreader.InputMode>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemInputType(androidx.databinding.ObservableField<com.zenvavo.calcreader.InputType> ItemInputType, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit; any other field id returns false and
        // requests no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemInputMode(androidx.databinding.ObservableField<com.zenvavo.calcreader.InputMode> ItemInputMode, int fieldId) {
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
        // The flags are copied and cleared under the lock, so a setter running during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemInputTypeVISIBILITY = 0;
        com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput item = mItem;
        androidx.databinding.ObservableField<com.zenvavo.calcreader.InputType> itemInputType = null;
        boolean timeButtonIsEnabled = false;
        android.widget.TimePicker.OnTimeChangedListener timeListener = mTimeListener;
        com.zenvavo.calcreader.data.domain.util.Date dateTimeDate = null;
        com.zenvavo.calcreader.InputMode itemInputMode = null;
        android.widget.DatePicker.OnDateChangedListener dateListener = mDateListener;
        boolean itemInputModeDateButtonIsEnabled = false;
        int itemInputModeDateDateButtonVISIBILITY = 0;
        com.zenvavo.calcreader.data.domain.util.Time dateTimeTime = null;
        int itemInputModeTimeIsTimePickerVISIBILITY = 0;
        androidx.databinding.ObservableField<com.zenvavo.calcreader.InputMode> itemInputMode1 = null;
        com.zenvavo.calcreader.data.domain.util.DateTime itemdateTime = null;
        boolean itemInputTypeIsDateTime = false;

        // Runs when the inputType field, the item or a full rebind is dirty (0x1, 0x4 or 0x40).
        if ((dirtyFlags & 0x45L) != 0) {


                if (item != null) {
                    // read item.inputType
                    itemInputType = item.getInputType();
                }
                // Moves the slot 0 watch to the new item's field, or drops it when the value is
                // null, so changes to a replaced item's field no longer reach this row.
                updateRegistration(0, itemInputType);


                // read item.inputType == com.zenvavo.calcreader.InputType.DateTime
                itemInputTypeIsDateTime = (itemInputType != null ? itemInputType.get() : null) == (InputType.DateTime);
            if((dirtyFlags & 0x45L) != 0) {
                if(itemInputTypeIsDateTime) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read item.inputType == com.zenvavo.calcreader.InputType.DateTime ? View.VISIBLE : View.INVISIBLE
                itemInputTypeVISIBILITY = ((itemInputTypeIsDateTime) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        // Runs only on a new item or a full rebind; date and time are not watched fields, so
        // changing them inside the same DateTime object does not refresh the pickers until the
        // item is set again.
        if ((dirtyFlags & 0x44L) != 0) {



                if (item != null) {
                    // read item.dateTime
                    itemdateTime = item.getDateTime();
                }


                if (itemdateTime != null) {
                    // read item.dateTime.date
                    dateTimeDate = itemdateTime.getDate();
                    // read item.dateTime.time
                    dateTimeTime = itemdateTime.getTime();
                }
        }
        // Example: mode Date leaves the date button disabled, the date picker visible, the time
        // button enabled and the time picker INVISIBLE; a null item or mode enables both buttons
        // and hides both pickers.
        if ((dirtyFlags & 0x46L) != 0) {



                if (item != null) {
                    // read item.inputMode
                    itemInputMode1 = item.getInputMode();
                }
                // Slot 1 follows the current item's inputMode field, so a later set on it marks
                // bit 0x2 through onChangeItemInputMode.
                updateRegistration(1, itemInputMode1);


                if (itemInputMode1 != null) {
                    // read item.inputMode.get()
                    itemInputMode = itemInputMode1.get();
                }


                // read item.inputMode.get() != com.zenvavo.calcreader.InputMode.Date
                itemInputModeDateButtonIsEnabled = (itemInputMode) != (InputMode.Date);
                // read item.inputMode.get() == com.zenvavo.calcreader.InputMode.Date
                boolean itemInputModeDateIsDate = (itemInputMode) == (InputMode.Date);
                // read item.inputMode.get() == com.zenvavo.calcreader.InputMode.Time
                boolean itemInputModeTimeIsTime = (itemInputMode) == (InputMode.Time);
                // read item.inputMode.get() != com.zenvavo.calcreader.InputMode.Time
                timeButtonIsEnabled = (itemInputMode) != (InputMode.Time);
            if((dirtyFlags & 0x46L) != 0) {
                if(itemInputModeDateIsDate) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x46L) != 0) {
                if(itemInputModeTimeIsTime) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read item.inputMode.get() == com.zenvavo.calcreader.InputMode.Date ? View.VISIBLE : View.INVISIBLE
                itemInputModeDateDateButtonVISIBILITY = ((itemInputModeDateIsDate) ? (View.VISIBLE) : (View.INVISIBLE));
                // read item.inputMode.get() == com.zenvavo.calcreader.InputMode.Time ? View.VISIBLE : View.INVISIBLE
                itemInputModeTimeIsTimePickerVISIBILITY = (itemInputModeTimeIsTime) ? (View.VISIBLE) : (View.INVISIBLE);
        }
        // A null item gives a null type, which is not DateTime, so both mode buttons become
        // INVISIBLE and keep their space in the layout.
        if ((dirtyFlags & 0x45L) != 0) {

            this.dateButton.setVisibility(itemInputTypeVISIBILITY);
            this.timeButton.setVisibility(itemInputTypeVISIBILITY);
        }
        if ((dirtyFlags & 0x46L) != 0) {

            this.dateButton.setEnabled(itemInputModeDateButtonIsEnabled);
            this.datePicker.setVisibility(itemInputModeDateDateButtonVISIBILITY);
            this.timeButton.setEnabled(timeButtonIsEnabled);
            this.timePicker.setVisibility(itemInputModeTimeIsTimePickerVISIBILITY);
        }
        // Click callbacks are attached only on a full rebind, because the callback objects are
        // final and never change.
        if ((dirtyFlags & 0x40L) != 0) {

            this.dateButton.setOnClickListener(mCallback1);
            this.timeButton.setOnClickListener(mCallback2);
        }
        // Null date or time values from a null item or null dateTime are also passed on to the
        // picker setters.
        if ((dirtyFlags & 0x44L) != 0) {

            com.zenvavo.calcreader.ui.DataBindingAdaptersKt.set(this.datePicker, dateTimeDate);
            com.zenvavo.calcreader.ui.DataBindingAdaptersKt.set(this.timePicker, dateTimeTime);
        }
        // The date change listener is re-applied when dateListener (0x20) changes or on a full
        // rebind (0x40).
        if ((dirtyFlags & 0x60L) != 0) {

            com.zenvavo.calcreader.ui.DataBindingAdaptersKt.setOnDateChangedListener(this.datePicker, dateListener);
        }
        // The time change listener is re-applied when timeListener (0x10) changes or on a full
        // rebind (0x40).
        if ((dirtyFlags & 0x50L) != 0) {

            com.zenvavo.calcreader.ui.DataBindingAdaptersKt.setOnTimeChangedListener(this.timePicker, timeListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        // item
        com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput item = mItem;
        // clickListener != null
        boolean clickListenerNotNull = false;
        // clickListener
        com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener clickListener = mClickListener;



        // Reads the item and listener fields at click time, so a click goes to whatever was set
        // last, even before a rebind; with no listener the click does nothing.
        switch(sourceId) {
            case 1: {
                // clickListener != null
                clickListenerNotNull = (clickListener) != (null);
                // The item is passed even when null; the listener must cope with a null item.
                if (clickListenerNotNull) {
                    // clickListener.pressedInputMode(item, com.zenvavo.calcreader.InputMode.Date)
                    clickListener.pressedInputMode(item, com.zenvavo.calcreader.InputMode.Date);
                }
                break;
            }
            case 2: {
                // clickListener != null
                clickListenerNotNull = (clickListener) != (null);
                if (clickListenerNotNull) {
                    // clickListener.pressedInputMode(item, com.zenvavo.calcreader.InputMode.Time)
                    clickListener.pressedInputMode(item, com.zenvavo.calcreader.InputMode.Time);
                }
                break;
            }
        }
    }
}
