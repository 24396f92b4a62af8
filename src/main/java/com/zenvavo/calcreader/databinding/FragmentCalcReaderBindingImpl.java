/*
 * Binds fragment_calc_reader, a layout with no variables and nothing to observe, so a binding pass
 * only resets the flag word. Construction finds the container view, clears its tag, stores the
 * binding on the root and queues the first pass.
 */
package com.zenvavo.calcreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentCalcReaderBindingImpl extends FragmentCalcReaderBinding  {

    public FragmentCalcReaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 of the single mapped binding is the container FrameLayout; the 0 means no fields
        // are observed.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) mapBindings(bindingComponent, root, 1, null, null)[0]
            );
        this.containerView.setTag(null);
        setRootTag(root);
        // Queues the first pass so hasPendingBindings reports true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is all a pass does here, since no view takes a bound value.
            mDirtyFlags = 0;
        }
    }

    // bit 0: initial bind pending
    public long mDirtyFlags = 0xffffffffffffffffL;
}
