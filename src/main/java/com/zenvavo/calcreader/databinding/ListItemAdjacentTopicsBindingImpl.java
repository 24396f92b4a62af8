/*
 * Binds a previous/next navigation row. Each half shows a chapter title and a topic title taken
 * from a DatabaseTopicWithChapter, and the whole row takes its background color from LibraryData.
 * Each setter stores its value, raises one dirty bit under the instance lock and asks for a
 * rebind. executeBindings later takes and clears those bits and refreshes only the views whose
 * inputs changed; bit 0x10, set by invalidateAll, stands for everything. Taps on either half go
 * through two OnClickListener callbacks back into _internalCallbackOnClick, which looks up the
 * matching topic at tap time and passes its id to TopicAdapter.ClickListener.pressedTopic.
 */
package com.zenvavo.calcreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvavo.calcreader.BR;
import com.zenvavo.calcreader.R;
import com.zenvavo.calcreader.data.database.library.DatabaseTopic;
import com.zenvavo.calcreader.data.database.util.DatabaseTopicWithChapter;
import com.zenvavo.calcreader.generated.callback.OnClickListener;
import com.zenvavo.calcreader.ui.adapter.TopicAdapter;

public class ListItemAdjacentTopicsBindingImpl extends ListItemAdjacentTopicsBinding implements com.zenvavo.calcreader.generated.callback.OnClickListener.Listener {

    /**
     * Views that carry only an id and no binding expression. The previous and next image views
     * land at slots 7 and 8 of the bindings array, matching the casts in the private constructor.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.prev_image_view, 7);
        sViewsWithIds.put(R.id.next_image_view, 8);
    }
    // views
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    /**
     * Previous half of the row (slot 1). Its visibility follows prevTopicWithChapter, and tapping
     * it fires mCallback1.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Next half of the row (slot 4). Its visibility follows nextTopicWithChapter, and tapping it
     * fires mCallback2.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView4;
    // listeners
    public final OnClickListener mCallback2;
    /**
     * The callback ids matter. mCallback1 carries id 1 and is routed to the previous-topic branch,
     * while mCallback2 carries id 2 for the next topic. Both are created once in the constructor
     * and never replaced.
     */
    public final OnClickListener mCallback1;

    /**
     * Builds a nine-slot bindings array from the inflated root, with slots 7 and 8 filled through
     * sViewsWithIds, and hands it to the private constructor.
     */
    public ListItemAdjacentTopicsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private ListItemAdjacentTopicsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the six named child views to the superclass in the order its constructor lists
        // them. The 0 means this binding tracks no observable fields.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the tags on each bound view once the view has been collected into the bindings
        // array.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.nextChapterTextView.setTag(null);
        this.nextTopicTextView.setTag(null);
        this.prevChapterTextView.setTag(null);
        this.prevTopicTextView.setTag(null);
        // Links the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 1);
        // Queues the first full bind. Until that bind runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the pending bits rather than ORing them, setting them to 0x10. Every
                // mask in executeBindings includes 0x10, so the next pass refreshes every view and
                // reattaches the click callbacks.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters and executeBindings use, so a bit set on
        // another thread is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a value by its BR id to the typed setter. An id this layout does not declare returns
     * false and stores nothing. A value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.nextTopicWithChapter == variableId) {
            setNextTopicWithChapter((com.zenvavo.calcreader.data.database.util.DatabaseTopicWithChapter) variable);
        }
        else if (BR.prevTopicWithChapter == variableId) {
            setPrevTopicWithChapter((com.zenvavo.calcreader.data.database.util.DatabaseTopicWithChapter) variable);
        }
        else if (BR.libraryData == variableId) {
            setLibraryData((com.zenvavo.calcreader.data.domain.util.LibraryData) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.zenvavo.calcreader.ui.adapter.TopicAdapter.ClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the field, raise its dirty bit under the lock,
     * then notify observers and request a rebind. Because of this order, the pass that consumes
     * the bit already sees the new value.
     */
    @Override
    public void setNextTopicWithChapter(@Nullable com.zenvavo.calcreader.data.database.util.DatabaseTopicWithChapter NextTopicWithChapter) {
        this.mNextTopicWithChapter = NextTopicWithChapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.nextTopicWithChapter);
        super.requestRebind();
    }
    @Override
    public void setPrevTopicWithChapter(@Nullable com.zenvavo.calcreader.data.database.util.DatabaseTopicWithChapter PrevTopicWithChapter) {
        this.mPrevTopicWithChapter = PrevTopicWithChapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.prevTopicWithChapter);
        super.requestRebind();
    }
    @Override
    public void setLibraryData(@Nullable com.zenvavo.calcreader.data.domain.util.LibraryData LibraryData) {
        this.mLibraryData = LibraryData;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.libraryData);
        super.requestRebind();
    }
    /**
     * Bit 0x8 appears in no mask in executeBindings. The callbacks read mClickListener only when a
     * tap arrives, so changing the listener needs no view update.
     */
    @Override
    public void setClickListener(@Nullable com.zenvavo.calcreader.ui.adapter.TopicAdapter.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the pending bits inside the lock. A setter that runs during this pass
        // therefore leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so the whole pass works from one set of values
        // even if a setter runs meanwhile.
        com.zenvavo.calcreader.data.database.util.DatabaseTopicWithChapter nextTopicWithChapter = mNextTopicWithChapter;
        java.lang.String nextTopicWithChapterChapterTitle = null;
        com.zenvavo.calcreader.data.database.util.DatabaseTopicWithChapter prevTopicWithChapter = mPrevTopicWithChapter;
        int prevTopicWithChapterTopicVisibility = 0;
        com.zenvavo.calcreader.data.database.library.DatabaseChapter nextTopicWithChapterChapter = null;
        int nextTopicWithChapterTopicVisibility = 0;
        java.lang.String prevTopicWithChapterTopicTitle = null;
        java.lang.String prevTopicWithChapterChapterTitle = null;
        java.lang.String nextTopicWithChapterTopicTitle = null;
        com.zenvavo.calcreader.data.database.library.DatabaseTopic prevTopicWithChapterTopic = null;
        com.zenvavo.calcreader.data.database.library.DatabaseTopic nextTopicWithChapterTopic = null;
        com.zenvavo.calcreader.data.domain.util.LibraryData libraryData = mLibraryData;
        int libraryColorToolbar = 0;
        com.zenvavo.calcreader.data.database.library.DatabaseChapter prevTopicWithChapterChapter = null;
        boolean prevTopicWithChapterTopicInt1 = false;
        boolean nextTopicWithChapterTopicInt1 = false;

        // Mask 0x11 means nextTopicWithChapter changed or a full rebind is due. The topic, the
        // chapter and their titles stay null whenever any link in the chain is null. Visibility 0
        // is View.VISIBLE and 4 is View.INVISIBLE, so with no next topic the half keeps its space
        // but shows nothing.
        if ((dirtyFlags & 0x11L) != 0) {
            if (nextTopicWithChapter != null) {
                // read nextTopicWithChapter.topic
                nextTopicWithChapterTopic = nextTopicWithChapter.getTopic();
                // read nextTopicWithChapter.chapter
                nextTopicWithChapterChapter = nextTopicWithChapter.getChapter();
            }


            // read nextTopicWithChapter != null
            nextTopicWithChapterTopicInt1 = (nextTopicWithChapter) != (null);
            if((dirtyFlags & 0x11L) != 0) {
                if(nextTopicWithChapterTopicInt1) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                if (nextTopicWithChapterTopic != null) {
                    // read nextTopicWithChapter.topic.title
                    nextTopicWithChapterTopicTitle = nextTopicWithChapterTopic.getTitle();
                }
                if (nextTopicWithChapterChapter != null) {
                    // read nextTopicWithChapter.chapter.title
                    nextTopicWithChapterChapterTitle = nextTopicWithChapterChapter.getTitle();
                }


            // read nextTopicWithChapter != null ? 0 : 4
            nextTopicWithChapterTopicVisibility = ((nextTopicWithChapterTopicInt1) ? (0) : (4));
        }
        // The previous side works the same way under mask 0x12. For example, a null
        // prevTopicWithChapter gives visibility 4 and null chapter and topic titles.
        if ((dirtyFlags & 0x12L) != 0) {
            if (prevTopicWithChapter != null) {
                // read prevTopicWithChapter.topic
                prevTopicWithChapterTopic = prevTopicWithChapter.getTopic();
                // read prevTopicWithChapter.chapter
                prevTopicWithChapterChapter = prevTopicWithChapter.getChapter();
            }


            // read prevTopicWithChapter != null
            prevTopicWithChapterTopicInt1 = (prevTopicWithChapter) != (null);
            if((dirtyFlags & 0x12L) != 0) {
                if(prevTopicWithChapterTopicInt1) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                if (prevTopicWithChapterTopic != null) {
                    // read prevTopicWithChapter.topic.title
                    prevTopicWithChapterTopicTitle = prevTopicWithChapterTopic.getTitle();
                }
                if (prevTopicWithChapterChapter != null) {
                    // read prevTopicWithChapter.chapter.title
                    prevTopicWithChapterChapterTitle = prevTopicWithChapterChapter.getTitle();
                }


            // read prevTopicWithChapter != null ? 0 : 4
            prevTopicWithChapterTopicVisibility = ((prevTopicWithChapterTopicInt1) ? (0) : (4));
        }
        // With no LibraryData the color stays 0, which converts to a fully transparent drawable.
        if ((dirtyFlags & 0x14L) != 0) {
            if (libraryData != null) {
                // read libraryData.colorToolbar
                libraryColorToolbar = libraryData.getColorToolbar();
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // The background changes only under mask 0x14, so setting the next or previous topic
            // never repaints the row.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(libraryColorToolbar));
        }
        // Example: a call to setPrevTopicWithChapter alone leaves 0x2 pending, so only this block
        // and the previous-side reads run. The next half and the background are left untouched.
        if ((dirtyFlags & 0x12L) != 0) {

            this.mboundView1.setVisibility(prevTopicWithChapterTopicVisibility);
            com.zenvavo.calcreader.ui.DataBindingAdaptersKt.setText(this.prevChapterTextView, prevTopicWithChapterChapterTitle);
            com.zenvavo.calcreader.ui.DataBindingAdaptersKt.setText(this.prevTopicTextView, prevTopicWithChapterTopicTitle);
        }
        // Only a full rebind attaches the listeners. They are the same final objects every time,
        // so no other change needs to touch them.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
        }
        // Writes the visibility and both titles of the next half together, so they always reflect
        // the same nextTopicWithChapter.
        if ((dirtyFlags & 0x11L) != 0) {

            this.mboundView4.setVisibility(nextTopicWithChapterTopicVisibility);
            com.zenvavo.calcreader.ui.DataBindingAdaptersKt.setText(this.nextChapterTextView, nextTopicWithChapterChapterTitle);
            com.zenvavo.calcreader.ui.DataBindingAdaptersKt.setText(this.nextTopicTextView, nextTopicWithChapterTopicTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Branches on the id given when each OnClickListener was built: 2 is the next half and 1
        // is the previous half.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // clickListener
                TopicAdapter.ClickListener clickListener = mClickListener;
                // nextTopicWithChapter
                DatabaseTopicWithChapter nextTopicWithChapter = mNextTopicWithChapter;

                // Nothing happens if no listener is set, no neighbour is bound, or its topic is
                // null. The topic is read from the field at tap time, which can differ from what
                // the views last showed while a rebind is still pending.
                if (clickListener != null && nextTopicWithChapter != null) {
                    // read nextTopicWithChapter.topic
                    DatabaseTopic nextTopicWithChapterTopic = nextTopicWithChapter.getTopic();
                    if (nextTopicWithChapterTopic != null) {
                        // read nextTopicWithChapter.topic.id
                        clickListener.pressedTopic(nextTopicWithChapterTopic.getId());
                    }
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // clickListener
                TopicAdapter.ClickListener clickListener = mClickListener;
                // prevTopicWithChapter
                DatabaseTopicWithChapter prevTopicWithChapter = mPrevTopicWithChapter;

                // Mirrors the next-topic case for the previous half, with the same null guards.
                if (clickListener != null && prevTopicWithChapter != null) {
                    // read prevTopicWithChapter.topic
                    DatabaseTopic prevTopicWithChapterTopic = prevTopicWithChapter.getTopic();
                    if (prevTopicWithChapterTopic != null) {
                        // read prevTopicWithChapter.topic.id
                        clickListener.pressedTopic(prevTopicWithChapterTopic.getId());
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nextTopicWithChapter
        flag 1 (0x2L): prevTopicWithChapter
        flag 2 (0x4L): libraryData
        flag 3 (0x8L): clickListener
        flag 4 (0x10L): null
        flag 5 (0x20L): nextTopicWithChapter != null is false
        flag 6 (0x40L): nextTopicWithChapter != null is true
        flag 7 (0x80L): prevTopicWithChapter != null is false
        flag 8 (0x100L): prevTopicWithChapter != null is true
    flag mapping end*/
}
