/*
 * Binding of list_item_field_value_unit_edit: shows the field's value adapter and, where the item has a choice of units, the unit list.
 */
package com.zenvavo.calcreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvavo.calcreader.BR;
import com.zenvavo.calcreader.R;

public class ListItemFieldValueUnitEditBindingImpl extends ListItemFieldValueUnitEditBinding  {


    public ListItemFieldValueUnitEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private ListItemFieldValueUnitEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        this.valueRecyclerView.setTag(null);
        this.unitRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        else if (BR.fieldValueAdapter == variableId) {
            setFieldValueAdapter((com.zenvavo.calcreader.ui.adapter.FieldValueAdapter) variable);
        }
        else if (BR.unitListAdapter == variableId) {
            setUnitListAdapter((com.zenvavo.calcreader.ui.adapter.UnitListAdapter) variable);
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
    public void setFieldValueAdapter(@Nullable com.zenvavo.calcreader.ui.adapter.FieldValueAdapter FieldValueAdapter) {
        this.mFieldValueAdapter = FieldValueAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fieldValueAdapter);
        super.requestRebind();
    }
    public void setUnitListAdapter(@Nullable com.zenvavo.calcreader.ui.adapter.UnitListAdapter UnitListAdapter) {
        this.mUnitListAdapter = UnitListAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.unitListAdapter);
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
        int unitListVisibility = View.GONE;
        if ((dirtyFlags & 0x9L) != 0) {
            if (mItem != null && mItem.getUnitList().size() > 1) {
                unitListVisibility = View.VISIBLE;
            }
            this.unitRecyclerView.setVisibility(unitListVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.valueRecyclerView.setAdapter(mFieldValueAdapter);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.unitRecyclerView.setAdapter(mUnitListAdapter);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
