/*
 * Colors the topic screen. executeBindings reads the TopicViewModel's libraryData and paints its
 * colorTopic as the background of both the root frame layout and the share layout. Nothing inside
 * the view model is observed. The colors are therefore refreshed only when setViewModel sets flag
 * 0 or invalidateAll sets flag 1, each followed by a rebind that takes and clears mDirtyFlags
 * under the instance lock.
 */
package com.zenvavo.calcreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvavo.calcreader.BR;
import com.zenvavo.calcreader.R;

public class FragmentTopicBindingImpl extends FragmentTopicBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // scroll_view and content_view are located by id into slots 2 and 3; slot 0 is the root
        // FrameLayout and slot 1 the share layout.
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.content_view, 3);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public FragmentTopicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private FragmentTopicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: no LiveData or observable is registered, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (com.zenvavo.calcreader.ui.view.AdaptableLinearLayout) bindings[3]
            , (com.zenvavo.calcreader.ui.view.DisabledNestedScrollView) bindings[2]
            , (com.zenvavo.calcreader.ui.view.AdaptableLinearLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.shareView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) is the full-refresh bit; it lies within the 0x3 mask checked in
                // executeBindings.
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
        if (BR.viewModel == variableId) {
            setViewModel((com.zenvavo.calcreader.viewmodel.TopicViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenvavo.calcreader.viewmodel.TopicViewModel ViewModel) {
        // The field is stored before the flag is set, so the pass that the flag triggers reads the
        // new value.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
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
            // Copying and clearing in one lock means updates made during the pass start another
            // pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenvavo.calcreader.viewmodel.TopicViewModel viewModel = mViewModel;
        com.zenvavo.calcreader.data.domain.util.LibraryData viewModelLibraryData = null;
        int viewModelLibraryDataColorTopic = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model or null libraryData, the color stays at its default of 0.
                if (viewModel != null) {
                    // read viewModel.libraryData
                    viewModelLibraryData = viewModel.getLibraryData();
                }


                if (viewModelLibraryData != null) {
                    // read viewModel.libraryData.colorTopic
                    viewModelLibraryDataColorTopic = viewModelLibraryData.getColorTopic();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // convertColorToDrawable wraps the int in a ColorDrawable, so the default 0 gives
                // a fully transparent background, while a color with alpha 0xFF gives a solid
                // fill; both views always receive the same color.
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelLibraryDataColorTopic));
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.shareView, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelLibraryDataColorTopic));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
