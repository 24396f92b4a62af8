/*
 * Shows a query string in the header's text view. setQuery (directly or through setVariable)
 * stores the string and sets bit 0x1, invalidateAll sets 0x2, and either one asks for a rebind.
 * executeBindings takes and clears the bits under the object's lock and passes the stored query to
 * the shared setText adapter when either bit is present. Nothing observable is watched, so the
 * text changes only when setQuery is called again.
 */
package com.zenvavo.calcreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.zenvavo.calcreader.BR;

public class ListItemSearchResultHeaderBindingImpl extends ListItemSearchResultHeaderBinding  {

    // views
    @NonNull
    public final AppCompatTextView mboundView1;

    public ListItemSearchResultHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two bound views: index 0 is the LinearLayoutCompat root, whose tag is only cleared, and
        // index 1 is the text view kept as mboundView1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private ListItemSearchResultHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        ((LinearLayoutCompat) bindings[0]).setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than or-ing drops any pending 0x1 bit, which is harmless
                // because 0x2 triggers the same text update.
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
        if (BR.query == variableId) {
            setQuery((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setQuery(@Nullable java.lang.String Query) {
        this.mQuery = Query;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.query);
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
        java.lang.String query = mQuery;
        // Mask 0x3 is query (0x1) or full rebind (0x2). The flags are cleared before mQuery is
        // read, so a setQuery that lands during this pass sets a fresh bit and causes another
        // pass.
        if ((dirtyFlags & 0x3L) != 0) {
            com.zenvavo.calcreader.ui.DataBindingAdaptersKt.setText(this.mboundView1, query);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): query
        flag 1 (0x2L): null
    flag mapping end*/
}
