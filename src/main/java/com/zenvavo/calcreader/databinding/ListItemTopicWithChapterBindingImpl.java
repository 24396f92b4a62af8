/*
 * Implements the topic-with-chapter row binding. It locates the six views of
 * list_item_topic_with_chapter and keeps one dirty bit per input plus a refresh bit. On each pass
 * it writes the topic title and the chapter line. Each input has its own mask, 0x9 for the topic
 * and 0xa for the chapter, so changing one leaves the other text alone. Only the 0x8 refresh bit
 * attaches the click callback. Clicks reach _internalCallbackOnClick, which reads the current
 * listener and topic at that moment and reports the topic id.
 */
package com.zenvavo.calcreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvavo.calcreader.BR;
import com.zenvavo.calcreader.R;

public class ListItemTopicWithChapterBindingImpl extends ListItemTopicWithChapterBinding implements com.zenvavo.calcreader.generated.callback.OnClickListener.Listener {

    /**
     * Gives slots 3, 4 and 5 to the views that have ids but no bound expression. The root sits at
     * 0, the chapter text at 1 and the topic text at 2.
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

    public ListItemTopicWithChapterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ListItemTopicWithChapterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 goes to chapterTextView and slot 2 to topicTextView, matching the superclass
        // constructor's argument order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.chapterTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.topicTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 1);
        // Called after mCallback2 is built, so the first pass can attach it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With three variables the refresh bit moves up to 0x8. It is part of the 0x9 and
                // 0xa masks, so a refresh rewrites both texts and also reattaches the listener.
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
        // Checks the topic, chapter and click listener ids in turn; an id this layout lacks
        // returns false and stores nothing.
        if (BR.topic == variableId) {
            setTopic((com.zenvavo.calcreader.data.database.library.DatabaseTopic) variable);
        }
        else if (BR.chapter == variableId) {
            setChapter((com.zenvavo.calcreader.data.database.library.DatabaseChapter) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.zenvavo.calcreader.ui.adapter.TopicWithChapterListAdapter.ClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTopic(@Nullable com.zenvavo.calcreader.data.database.library.DatabaseTopic Topic) {
        this.mTopic = Topic;
        synchronized(this) {
            // Bit 0x1 reaches only the topic title branches.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.topic);
        super.requestRebind();
    }
    @Override
    public void setChapter(@Nullable com.zenvavo.calcreader.data.database.library.DatabaseChapter Chapter) {
        this.mChapter = Chapter;
        synchronized(this) {
            // Bit 0x2 reaches only the chapter line branches.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.chapter);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable com.zenvavo.calcreader.ui.adapter.TopicWithChapterListAdapter.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // No mask in executeBindings includes 0x4, because the listener is read at click time.
            mDirtyFlags |= 0x4L;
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
            // Snapshots and clears under the lock; a setter that runs afterward sets its bit again
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenvavo.calcreader.data.database.library.DatabaseTopic topic = mTopic;
        com.zenvavo.calcreader.data.database.library.DatabaseChapter chapter = mChapter;
        java.lang.String topicWithChapterChapterTitleWithSectionChapter = null;
        java.lang.String topicTitle = null;

        // Example: after setTopic and setChapter the mask is 0x3. 0x3 & 0x9 = 0x1 and 0x3 & 0xa =
        // 0x2, so both texts update, while 0x3 & 0x8 = 0 skips the listener.
        if ((dirtyFlags & 0x9L) != 0) {


                if (topic != null) {
                    // read topic.title
                    topicTitle = topic.getTitle();
                }
        }
        // The chapter is passed unchecked, so titleWithSection may receive null.
        if ((dirtyFlags & 0xaL) != 0) {


                // read com.zenvavo.calcreader.util.HelperKt.titleWithSection(chapter)
                topicWithChapterChapterTitleWithSectionChapter = com.zenvavo.calcreader.util.HelperKt.titleWithSection(chapter);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            com.zenvavo.calcreader.ui.DataBindingAdaptersKt.setText(this.chapterTextView, topicWithChapterChapterTitleWithSectionChapter);
        }
        // mCallback2 is final, so attaching it once per full refresh is enough.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            com.zenvavo.calcreader.ui.DataBindingAdaptersKt.setText(this.topicTextView, topicTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // clickListener
        com.zenvavo.calcreader.ui.adapter.TopicWithChapterListAdapter.ClickListener clickListener = mClickListener;
        // topic
        com.zenvavo.calcreader.data.database.library.DatabaseTopic topic = mTopic;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;

        clickListenerJavaLangObjectNull = (clickListener) != (null);
        // A click with no listener or no topic reaches nobody; otherwise the topic id is read at
        // click time and passed on.
        if (clickListenerJavaLangObjectNull) {

                // clickListener.pressedTopic(topic.id)
                long topicId = 0;
                // topic.id
                if (topic != null) {
                    // topic.id
                    topicId = topic.getId();

                    clickListener.pressedTopic(topicId);
                }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): topic
        flag 1 (0x2L): chapter
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
