/*
 * Binds a tape list screen to a TapeListViewModel. The root frame layout holds a RecyclerView,
 * which is exposed to callers, and a text view whose visibility follows the view model's tapes
 * LiveData. setViewModel, or a change reported through onFieldChange, sets bits in mDirtyFlags and
 * asks for a rebind. executeBindings then takes and clears those bits under the instance lock,
 * re-reads the tapes and shows the text view only when the loaded list is empty. The constructor
 * ends with invalidateAll, so the first pass always runs.
 */
package com.zenvavo.calcreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvavo.calcreader.BR;
import com.zenvavo.calcreader.R;

public class FragmentTapeListBindingImpl extends FragmentTapeListBinding  {

    /**
     * Maps the RecyclerView's id to slot 2 of the bindings array so mapBindings can find it by id;
     * the root FrameLayout and the text view fill slots 0 and 1, as the constructor's casts show.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recycler_view, 2);
    }
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView1;

    public FragmentTapeListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private FragmentTapeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, id 0, is reserved for the tapes LiveData that executeBindings
        // registers.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[2]
            );
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        // The tags are cleared once the views have been mapped, and the root is then tagged with
        // this binding.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 2 (0x4) alone stands for a full refresh; it falls inside the 0x7 mask in
                // executeBindings, so every binding is recomputed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any change until executeBindings has cleared the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; any other id returns false and leaves the binding
        // unchanged, while a value of the wrong type fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.zenvavo.calcreader.viewmodel.TapeListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenvavo.calcreader.viewmodel.TapeListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 1 (0x2) marks the view model itself as changed, which forces a fresh getTapes
            // call and a new LiveData registration on the next pass.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that viewModel changed before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the tapes LiveData registered in executeBindings; no other id is used,
        // so anything else returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTapes((androidx.lifecycle.LiveData<java.util.List<com.zenvavo.calcreader.data.database.settings.DatabaseTape>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTapes(androidx.lifecycle.LiveData<java.util.List<com.zenvavo.calcreader.data.database.settings.DatabaseTape>> ViewModelTapes, int fieldId) {
        // Only a whole-value change (BR._all) counts: it sets flag 0 (0x1) and returns true so a
        // rebind follows; other field ids are ignored.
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
        // The flags are copied and zeroed inside one lock, so a change arriving during the pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenvavo.calcreader.viewmodel.TapeListViewModel viewModel = mViewModel;
        java.util.List<com.zenvavo.calcreader.data.database.settings.DatabaseTape> viewModelTapesGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.zenvavo.calcreader.data.database.settings.DatabaseTape>> viewModelTapes = null;
        int viewModelTapesBooleanViewVISIBLEViewINVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelTapesBoolean2 = false;

        // 0x7 covers tapes changed, view model changed and full refresh; any of them re-runs the
        // whole chain from the view model down to the visibility.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.tapes
                    viewModelTapes = viewModel.getTapes();
                }
                // Called even with null, which drops whatever LiveData slot 0 held before, so a
                // replaced or cleared view model's tapes stop driving this binding.
                updateLiveDataRegistration(0, viewModelTapes);


                if (viewModelTapes != null) {
                    // read viewModel.tapes.getValue()
                    viewModelTapesGetValue = viewModelTapes.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.tapes.getValue().isEmpty())
                androidxDatabindingViewDataBindingSafeUnboxViewModelTapesBoolean2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTapesGetValue != null ? viewModelTapesGetValue.isEmpty() : null);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelTapesBoolean2) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.tapes.getValue().isEmpty())) ? (View.VISIBLE) : (View.INVISIBLE)
                viewModelTapesBooleanViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelTapesBoolean2) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Visible only when the list has loaded and is empty: with 0 tapes isEmpty is true and
            // the view shows; with 3 tapes, or while getValue is still null and safeUnbox turns
            // the null Boolean into false, it is INVISIBLE and still takes up its layout space.
            this.mboundView1.setVisibility(viewModelTapesBooleanViewVISIBLEViewINVISIBLE);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.tapes
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.tapes.getValue().isEmpty() is false
        flag 4 (0x10L): viewModel.tapes.getValue().isEmpty() is true
    flag mapping end*/
}
