/*
 * Binds a FieldInputListAdapter variable to the RecyclerView, the only bound view of its layout.
 * setInputListAdapter (directly or through setVariable) stores the adapter and sets dirty bit 0x1.
 * invalidateAll sets bit 0x2, and both of them ask for a rebind. executeBindings later takes and
 * clears the flags under the object's lock, then gives the stored adapter to the RecyclerView if
 * either bit was set. Nothing observable is watched, so the shown adapter changes only when the
 * setter is called again.
 */
package com.zenvavo.calcreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvavo.calcreader.BR;

public class ListItemInputTypeListBindingImpl extends ListItemInputTypeListBinding  {

    public ListItemInputTypeListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for one view slot, and index 0 is the RecyclerView handed to the
        // parent constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private ListItemInputTypeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of watched observable slots, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[0]
            );
        this.valueRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Any other variable id is refused with false, so the caller can tell this layout has no
        // such variable.
        if (BR.inputListAdapter == variableId) {
            setInputListAdapter((com.zenvavo.calcreader.ui.adapter.FieldInputListAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInputListAdapter(@Nullable com.zenvavo.calcreader.ui.adapter.FieldInputListAdapter InputListAdapter) {
        this.mInputListAdapter = InputListAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.inputListAdapter);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenvavo.calcreader.ui.adapter.FieldInputListAdapter inputListAdapter = mInputListAdapter;
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs on the first bind (0x2 from invalidateAll) and after each setter call; a null
            // adapter is passed straight to setAdapter.
            this.valueRecyclerView.setAdapter(inputListAdapter);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inputListAdapter
        flag 1 (0x2L): null
    flag mapping end*/
}
