/*
 * Binds activity_calc_reader, which has no variables and no observed fields, so binding only
 * clears a single pending flag. The constructor finds the one view, clears its tag and schedules
 * the first pass through invalidateAll.
 */
package com.zenvavo.calcreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityCalcReaderBindingImpl extends ActivityCalcReaderBinding  {

    public ActivityCalcReaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for one slot; slot 0 is cast to the container FrameLayout, and 0
        // observed fields are declared.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) mapBindings(bindingComponent, root, 1, null, null)[0]
            );
        this.containerView.setTag(null);
        // Stores this binding on the root so a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks only bit 0, which is enough because hasPendingBindings checks for any
                // nonzero value.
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
            // There is nothing to push to views, so clearing the flags is the whole pass and
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }

    // bit 0: initial bind pending
    public long mDirtyFlags = 0xffffffffffffffffL;
}
