/*
 * Implements the tape row binding. It locates the six views of list_item_tape and keeps a bit mask
 * of which inputs changed. On each binding pass it writes the tape name and the locale-formatted
 * creation date into the two text views. Each setter stores its value, sets its bit under the
 * object lock and requests a rebind. executeBindings snapshots and clears the mask, then
 * recomputes only the outputs whose inputs are dirty. Clicks are handled by
 * _internalCallbackOnClick, which reads the current listener and tape at click time and reports
 * the tape id.
 */
package com.zenvavo.calcreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvavo.calcreader.BR;
import com.zenvavo.calcreader.R;

public class ListItemTapeBindingImpl extends ListItemTapeBinding implements com.zenvavo.calcreader.generated.callback.OnClickListener.Listener {

    /**
     * Gives slots 3, 4 and 5 of the bindings array to views that have ids but no bound expression.
     * The root sits at 0 and the two text views at 1 and 2.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background_view, 3);
        sViewsWithIds.put(R.id.delete_image_view, 4);
        sViewsWithIds.put(R.id.foreground_view, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @NonNull
    public final com.zenvavo.calcreader.generated.callback.OnClickListener mCallback2;

    public ListItemTapeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-slot array from the inflated tree, and the private constructor
        // casts each slot to the type its field expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ListItemTapeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Clears the tags that were used to find the bound views; setRootTag then ties the root
        // view to this binding.
        this.createdAtTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tapeTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 1);
        // Runs last so every field, including mCallback2, exists before the first pass. It
        // replaces the all-ones initial mask with 0x4 alone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 belongs to no variable and is set only here. Because the 0x5 text mask
                // includes it, a full refresh both rewrites the texts and attaches the click
                // listener.
                mDirtyFlags = 0x4L;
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
        // Dispatches by BR id; an id this layout does not declare returns false and leaves both
        // inputs untouched.
        boolean variableSet = true;
        if (BR.tape == variableId) {
            setTape((com.zenvavo.calcreader.data.database.settings.DatabaseTape) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.zenvavo.calcreader.ui.adapter.TapeListAdapter.ClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTape(@Nullable com.zenvavo.calcreader.data.database.settings.DatabaseTape Tape) {
        this.mTape = Tape;
        synchronized(this) {
            // Bit 0x1 feeds only the 0x5 text branch, so a new tape refreshes the texts but does
            // not reattach the click listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.tape);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable com.zenvavo.calcreader.ui.adapter.TapeListAdapter.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // No branch in executeBindings tests bit 0x2, because the listener is read from
            // mClickListener only when a click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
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
            // Copying and clearing under the lock means a setter running after this point sets its
            // bit again and gets a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxTapeCreatedAtToLocaleString = null;
        java.lang.String tapeName = null;
        com.zenvavo.calcreader.data.database.settings.DatabaseTape tape = mTape;
        java.util.Date tapeCreatedAt = null;

        // Example: after setTape alone the mask is 0x1, and 0x1 & 0x5 = 0x1, so both texts are
        // recomputed. After setClickListener alone the mask is 0x2, which skips this branch.
        if ((dirtyFlags & 0x5L) != 0) {



                if (tape != null) {
                    // read tape.name
                    tapeName = tape.getName();
                    // read tape.createdAt
                    tapeCreatedAt = tape.getCreatedAt();
                }


                // Date.toLocaleString formats with the default locale's date-time format; with no
                // tape or no date, the string stays null.
                if (tapeCreatedAt != null) {
                    // read tape.createdAt.toLocaleString()
                    androidxDatabindingViewDataBindingSafeUnboxTapeCreatedAtToLocaleString = tapeCreatedAt.toLocaleString();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.zenvavo.calcreader.ui.DataBindingAdaptersKt.setText(this.createdAtTextView, androidxDatabindingViewDataBindingSafeUnboxTapeCreatedAtToLocaleString);
            com.zenvavo.calcreader.ui.DataBindingAdaptersKt.setText(this.tapeTextView, tapeName);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // clickListener
        com.zenvavo.calcreader.ui.adapter.TapeListAdapter.ClickListener clickListener = mClickListener;
        // tape
        com.zenvavo.calcreader.data.database.settings.DatabaseTape tape = mTape;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;

        // A click reaches the listener only when both the listener and the tape are non-null;
        // otherwise nothing happens.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {

            long tapeId = 0;
            // tape.id
            if (tape != null) {
                // tape.id
                tapeId = tape.getId();

                clickListener.pressedTape(tapeId);
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tape
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
