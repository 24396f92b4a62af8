/*
 * Declares the typed holder for the list_item_topic_with_chapter layout. It exposes five views,
 * including background and foreground layers and a delete icon. It also has three bindable inputs:
 * a topic, its chapter and a click listener. Callers get an instance from bind or inflate keyed to
 * R.layout.list_item_topic_with_chapter and then call the setters. Topic and chapter are separate
 * inputs, so both must be set for a complete row. The abstract setters let the subclass flag
 * changes and schedule a rebind, while the getters return the stored value without binding.
 */
package com.zenvavo.calcreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvavo.calcreader.R;
import com.zenvavo.calcreader.data.database.library.DatabaseChapter;
import com.zenvavo.calcreader.data.database.library.DatabaseTopic;
import com.zenvavo.calcreader.ui.adapter.TopicWithChapterListAdapter;

public abstract class ListItemTopicWithChapterBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout backgroundView;

  @NonNull
  public final AppCompatTextView chapterTextView;

  @NonNull
  public final AppCompatImageView deleteImageView;

  @NonNull
  public final FrameLayout foregroundView;

  @NonNull
  public final AppCompatTextView topicTextView;

  /**
   * Feeds only the chapter line and is set separately from mTopic.
   */
  @Bindable
  protected DatabaseChapter mChapter;

  /**
   * The subclass reads this at click time, not during binding.
   */
  @Bindable
  protected TopicWithChapterListAdapter.ClickListener mClickListener;

  /**
   * Feeds the topic title and supplies the id reported when the row is clicked.
   */
  @Bindable
  protected DatabaseTopic mTopic;

  /**
   * The views arrive already located and cast. backgroundView, deleteImageView and foregroundView
   * receive no bound values and are exposed for callers to use directly.
   */
  public ListItemTopicWithChapterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout backgroundView, AppCompatTextView chapterTextView,
      AppCompatImageView deleteImageView, FrameLayout foregroundView,
      AppCompatTextView topicTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.chapterTextView = chapterTextView;
    this.deleteImageView = deleteImageView;
    this.foregroundView = foregroundView;
    this.topicTextView = topicTextView;
  }

  public abstract void setChapter(@Nullable DatabaseChapter chapter);

  @Nullable
  public DatabaseChapter getChapter() {
    return mChapter;
  }

  public abstract void setClickListener(@Nullable TopicWithChapterListAdapter.ClickListener clickListener);

  @Nullable
  public TopicWithChapterListAdapter.ClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setTopic(@Nullable DatabaseTopic topic);

  @Nullable
  public DatabaseTopic getTopic() {
    return mTopic;
  }

  /**
   * Attaches to an already inflated view of this layout using the default component.
   */
  public static ListItemTopicWithChapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemTopicWithChapterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemTopicWithChapterBinding)bind(component, view, R.layout.list_item_topic_with_chapter);
  }

  /**
   * Root may be null; the new view is attached only when attachToRoot is true.
   */
  @NonNull
  public static ListItemTopicWithChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemTopicWithChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemTopicWithChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ListItemTopicWithChapterBinding)inflateInternal(inflater, R.layout.list_item_topic_with_chapter, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListItemTopicWithChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the returned root itself.
    return (ListItemTopicWithChapterBinding)inflateInternal(inflater, R.layout.list_item_topic_with_chapter, null, false, component);
  }
}
