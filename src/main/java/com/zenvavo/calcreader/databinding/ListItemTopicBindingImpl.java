/*
 * Implements the topic row binding. It casts the three views of list_item_topic and tracks changed
 * inputs in a bit mask. On each pass it sets the root background from the library's toolbar color
 * and fills the two text views from the chapter and topic. The two inputs have separate masks, 0x5
 * for the color and 0x6 for the texts, so changing one input redoes only its own outputs. The 0x4
 * refresh bit redoes both. Rows carry no click handling.
 */
package com.zenvavo.calcreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvavo.calcreader.BR;

public class ListItemTopicBindingImpl extends ListItemTopicBinding  {

    // views
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ListItemTopicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No id map is passed: the root at slot 0 and the texts at 1 and 2 are all found through
        // their bound expressions.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private ListItemTopicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.chapterTextView.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.topicTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial mask. Because 0x4 is in both the 0x5 and 0x6
                // masks, this single bit makes the next pass rewrite both the background and the
                // texts.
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
        boolean variableSet = true;
        if (BR.libraryData == variableId) {
            setLibraryData((com.zenvavo.calcreader.data.domain.util.LibraryData) variable);
        }
        else if (BR.topicWithChapter == variableId) {
            setTopicWithChapter((com.zenvavo.calcreader.data.database.util.DatabaseTopicWithChapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLibraryData(@Nullable com.zenvavo.calcreader.data.domain.util.LibraryData LibraryData) {
        this.mLibraryData = LibraryData;
        synchronized(this) {
            // Bit 0x1 reaches only the background branch.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.libraryData);
        super.requestRebind();
    }
    @Override
    public void setTopicWithChapter(@Nullable com.zenvavo.calcreader.data.database.util.DatabaseTopicWithChapter TopicWithChapter) {
        this.mTopicWithChapter = TopicWithChapter;
        synchronized(this) {
            // Bit 0x2 reaches only the text branch.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.topicWithChapter);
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
            // Snapshots and clears under the lock, so a setter racing with this pass keeps its bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int libraryDataColorToolbar = 0;
        java.lang.String topicWithChapterChapterTitleWithSectionChapter = null;
        java.lang.String topicTitle = null;
        com.zenvavo.calcreader.data.database.util.DatabaseTopicWithChapter topicWithChapter = mTopicWithChapter;
        com.zenvavo.calcreader.data.domain.util.LibraryData libraryData = mLibraryData;
        android.graphics.drawable.ColorDrawable mboundView0AndroidBackgroundAndroidDrawableObservableColorDrawable = null;
        com.zenvavo.calcreader.data.database.library.DatabaseChapter topicWithChapterChapter = null;
        com.zenvavo.calcreader.data.database.library.DatabaseTopic topicWithChapterTopic = null;

        // Example: after setLibraryData the mask is 0x1. 0x1 & 0x5 is nonzero but 0x1 & 0x6 is
        // zero, so only the background is recomputed.
        if ((dirtyFlags & 0x5L) != 0) {




                if (libraryData != null) {
                    // read libraryData.colorToolbar
                    libraryDataColorToolbar = libraryData.getColorToolbar();
                }
                // read androidx.databinding.adapters.Converters.convertColorToDrawable(libraryDataColorToolbar)
                mboundView0AndroidBackgroundAndroidDrawableObservableColorDrawable = androidx.databinding.adapters.Converters.convertColorToDrawable(libraryDataColorToolbar);
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // titleWithSection below runs even when this check fails, so it may receive a null
                // chapter.
                if (topicWithChapter != null) {
                    // read topicWithChapter.chapter
                    topicWithChapterChapter = topicWithChapter.getChapter();
                    // read topicWithChapter.topic
                    topicWithChapterTopic = topicWithChapter.getTopic();
                }


                // read com.zenvavo.calcreader.util.HelperKt.titleWithSection(topicWithChapter.chapter)
                topicWithChapterChapterTitleWithSectionChapter = com.zenvavo.calcreader.util.HelperKt.titleWithSection(topicWithChapterChapter);


                // A missing topic leaves the title null, and the topic text view is given null.
                if (topicWithChapterTopic != null) {
                    // read topicWithChapter.topic.title
                    topicTitle = topicWithChapterTopic.getTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.zenvavo.calcreader.ui.DataBindingAdaptersKt.setText(this.chapterTextView, topicWithChapterChapterTitleWithSectionChapter);
            com.zenvavo.calcreader.ui.DataBindingAdaptersKt.setText(this.topicTextView, topicTitle);
        }
        // Runs after the texts but independently of them; only the 0x1 and 0x4 bits reach it.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, mboundView0AndroidBackgroundAndroidDrawableObservableColorDrawable);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): libraryData
        flag 1 (0x2L): topicWithChapter
        flag 2 (0x4L): null
    flag mapping end*/
}
