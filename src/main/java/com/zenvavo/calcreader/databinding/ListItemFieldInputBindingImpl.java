/*
 * Binds one list row for an input field. The row's background color, and whether the nested
 * value/unit editor is shown, both follow the item's observable selected flag. A click container
 * forwards taps to a listener together with the row's position and item, and the item and two
 * adapters are passed down to two nested bindings. Each setter stores its variable, sets a bit in
 * mDirtyFlags and requests a rebind; executeBindings later takes and clears those bits and
 * rewrites only the views whose masks they touch. The nested bindings are invalidated, given the
 * lifecycle owner and executed along with this one.
 */
package com.zenvavo.calcreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenvavo.calcreader.BR;
import com.zenvavo.calcreader.R;

public class ListItemFieldInputBindingImpl extends ListItemFieldInputBinding implements com.zenvavo.calcreader.generated.callback.OnClickListener.Listener {

    /**
     * Layout index 0 (the root) includes the editor layout in binding slot 3, and index 1 (the
     * click container) includes the key/value/unit layout in slot 2; the constructor casts exactly
     * those slots.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"list_item_field_value_unit_edit"},
            new int[] {3},
            new int[] {com.zenvavo.calcreader.R.layout.list_item_field_value_unit_edit});
        sIncludes.setIncludes(1, 
            new String[] {"list_item_field_key_value_unit"},
            new int[] {2},
            new int[] {com.zenvavo.calcreader.R.layout.list_item_field_key_value_unit});
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.FrameLayout clickContainer;
    @NonNull
    public final com.zenvavo.calcreader.databinding.ListItemFieldKeyValueUnitBinding keyValueUnitBinding;
    // listeners
    public final com.zenvavo.calcreader.generated.callback.OnClickListener clickCallback;

    public ListItemFieldInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills 4 slots: 0 the root LinearLayout, 1 the
        // click FrameLayout, 2 and 3 the two included bindings.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, null));
    }
    private ListItemFieldInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of local observable fields: id 0 is item.selected and id 1 is the nested
        // editor binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.zenvavo.calcreader.databinding.ListItemFieldValueUnitEditBinding) bindings[3]
            );
        this.keyValueUnitBinding = (com.zenvavo.calcreader.databinding.ListItemFieldKeyValueUnitBinding) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view, so the tag no longer marks it
        // as a binding target.
        this.rootLayout.setTag(null);
        this.clickContainer = (android.widget.FrameLayout) bindings[1];
        this.clickContainer.setTag(null);
        // Registering the included bindings as children links them to this binding, so their state
        // is checked and executed together with it.
        setContainedBinding(this.keyValueUnitBinding);
        setContainedBinding(this.valueUnitEditView);
        setRootTag(root);
        // The second argument, 1, is the sourceId handed back to _internalCallbackOnClick; this
        // row has only one click source.
        clickCallback = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 1);
        // Starting fully dirty makes the first executeBindings pass write every view and push
        // every value to the nested bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the invalidate-all bit, and every mask tested in executeBindings (0x85,
                // 0xa0, 0x84, 0x90, 0xc0) contains it, so this one bit forces every branch to run.
                mDirtyFlags = 0x80L;
        }
        // The nested bindings are invalidated as well, so their own views are rewritten rather
        // than only receiving fresh values from this binding.
        keyValueUnitBinding.invalidateAll();
        valueUnitEditView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if this binding or either nested binding still has dirty bits set.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (keyValueUnitBinding.hasPendingBindings()) {
            return true;
        }
        if (valueUnitEditView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Maps a variable id to its typed setter, and returns false for ids this layout does not
        // declare. A value of the wrong type fails at the cast with ClassCastException.
        if (BR.item == variableId) {
            setItem((com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.fieldValueAdapter == variableId) {
            setFieldValueAdapter((com.zenvavo.calcreader.ui.adapter.FieldValueAdapter) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.zenvavo.calcreader.ui.adapter.TopicAdapter.ClickListener) variable);
        }
        else if (BR.unitListAdapter == variableId) {
            setUnitListAdapter((com.zenvavo.calcreader.ui.adapter.UnitListAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 triggers both the selected-state branch (mask 0x85) and the step that passes the
     * item to the nested bindings (mask 0x84).
     */
    public void setItem(@Nullable com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    /**
     * Bit 0x8 appears in no mask in executeBindings, because the position is read from mPosition
     * only when a click happens.
     */
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    public void setFieldValueAdapter(@Nullable com.zenvavo.calcreader.ui.adapter.FieldValueAdapter FieldValueAdapter) {
        this.mFieldValueAdapter = FieldValueAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.fieldValueAdapter);
        super.requestRebind();
    }
    /**
     * Bit 0x20 makes executeBindings re-evaluate whether the click container is clickable (mask
     * 0xa0).
     */
    public void setClickListener(@Nullable com.zenvavo.calcreader.ui.adapter.TopicAdapter.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    public void setUnitListAdapter(@Nullable com.zenvavo.calcreader.ui.adapter.UnitListAdapter UnitListAdapter) {
        this.mUnitListAdapter = UnitListAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.unitListAdapter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        keyValueUnitBinding.setLifecycleOwner(lifecycleOwner);
        valueUnitEditView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemSelected((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeValueUnitEditView((com.zenvavo.calcreader.databinding.ListItemFieldValueUnitEditBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemSelected(androidx.databinding.ObservableField<java.lang.Boolean> ItemSelected, int fieldId) {
        // ObservableField.set notifies with BR._all, which marks the selected flag dirty; any
        // other field id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeValueUnitEditView(com.zenvavo.calcreader.databinding.ListItemFieldValueUnitEditBinding ValueUnitEditView, int fieldId) {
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
        // The flags are copied and cleared under the lock, so a setter called during this pass
        // sets a bit for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemViewVisibility = 0;
        int itemBackgroundColor = 0;
        java.lang.Boolean itemSelected = null;
        com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput item = mItem;
        com.zenvavo.calcreader.ui.adapter.FieldValueAdapter fieldValueAdapter = mFieldValueAdapter;
        com.zenvavo.calcreader.ui.adapter.TopicAdapter.ClickListener clickListener = mClickListener;
        com.zenvavo.calcreader.ui.adapter.UnitListAdapter unitListAdapter = mUnitListAdapter;
        boolean viewDataBindingSafeUnboxItemSelected = false;
        androidx.databinding.ObservableField<java.lang.Boolean> itemSelected1 = null;

        // 0x85 covers item.selected (0x1), item (0x4) and invalidate all (0x80).
        if ((dirtyFlags & 0x85L) != 0) {

                if (item != null) {
                    // read item.selected
                    itemSelected1 = item.getSelected();
                }
                // Re-registering slot 0 moves the change listener from the previous item's
                // selected field to the current one; passing null drops the listener.
                updateRegistration(0, itemSelected1);

                if (itemSelected1 != null) {
                    // read item.selected.get()
                    itemSelected = itemSelected1.get();
                }
            // safeUnbox maps null to false, so a missing item, a missing field or an unset value
            // shows the row as unselected with the editor GONE.
            viewDataBindingSafeUnboxItemSelected = androidx.databinding.ViewDataBinding.safeUnbox(itemSelected);
            if((dirtyFlags & 0x85L) != 0) {
                if(viewDataBindingSafeUnboxItemSelected) {
                        dirtyFlags |= 0xa00L;
                }
                else {
                        dirtyFlags |= 0x500L;
                }
            }

                // read androidx.databinding.ViewDataBinding.safeUnbox(item.selected.get())
                itemViewVisibility = (viewDataBindingSafeUnboxItemSelected) ? android.view.View.VISIBLE : android.view.View.GONE;
                // read androidx.databinding.ViewDataBinding.safeUnbox(item.selected.get()) ? @color/field_selected : @color/field_unselected
                itemBackgroundColor = (viewDataBindingSafeUnboxItemSelected) ? androidx.databinding.ViewDataBinding.getColorFromResource(rootLayout, R.color.field_selected) : androidx.databinding.ViewDataBinding.getColorFromResource(rootLayout, R.color.field_unselected);
        }
        boolean clickListenerNonNull = false;
        // Example: after setClickListener(null) the flags hold 0x20, and 0x20 & 0xa0 is not 0, so
        // clickListenerNonNull becomes false and the container is bound as not clickable.
        if ((dirtyFlags & 0xa0L) != 0) {

                // read clickListener != null
                clickListenerNonNull = (clickListener) != (null);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(itemBackgroundColor));
            this.valueUnitEditView.getRoot().setVisibility(itemViewVisibility);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.clickContainer, clickCallback, clickListenerNonNull);
        }
        // 0x84 covers a new item or invalidate all; the same item object goes to both nested
        // bindings.
        if ((dirtyFlags & 0x84L) != 0) {
            this.keyValueUnitBinding.setItem(item);
            this.valueUnitEditView.setItem(item);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            this.valueUnitEditView.setFieldValueAdapter(fieldValueAdapter);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            this.valueUnitEditView.setUnitListAdapter(unitListAdapter);
        }
        // Running the nested bindings here makes the values just passed to them reach their views
        // before this method returns.
        executeBindingsOn(keyValueUnitBinding);
        executeBindingsOn(valueUnitEditView);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The listener, item and position are read at click time rather than from the last
        // executeBindings pass; the position is passed through as is, even if it was never set and
        // is null.
        com.zenvavo.calcreader.ui.adapter.TopicAdapter.ClickListener clickListener = mClickListener;
        com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput item = mItem;
        java.lang.Integer position = mPosition;
        boolean clickListenerNonNull = false;

        clickListenerNonNull = (clickListener) != (null);
        // clickListener != null
        if (clickListenerNonNull) {


            clickListener.pressedField(position, item);
        }
    }
    /* dirty flags:
        0x1L: item.selected
        0x2L: valueUnitEditView
        0x4L: item
        0x8L: position
        0x10L: fieldValueAdapter
        0x20L: clickListener
        0x40L: unitListAdapter
        0x80L: invalidate all
    */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
