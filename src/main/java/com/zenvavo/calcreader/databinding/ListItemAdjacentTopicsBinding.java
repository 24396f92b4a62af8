/*
 * Base binding for the list_item_adjacent_topics layout, a row showing the previous and the next
 * topic, each with a chapter text, a topic text and an image. It carries four variables as
 * protected fields read by the getters: the click listener, the library data and the two
 * DatabaseTopicWithChapter values. A subclass implements the setters and the expressions that fill
 * the six views. The static inflate and bind overloads add DataBindingUtil's default component
 * when none is passed and resolve through the library with R.layout.list_item_adjacent_topics.
 */
package com.zenvavo.calcreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvavo.calcreader.R;
import com.zenvavo.calcreader.data.database.util.DatabaseTopicWithChapter;
import com.zenvavo.calcreader.data.domain.util.LibraryData;
import com.zenvavo.calcreader.ui.adapter.TopicAdapter;

public abstract class ListItemAdjacentTopicsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView nextChapterTextView;

  @NonNull
  public final AppCompatImageView nextImageView;

  @NonNull
  public final AppCompatTextView nextTopicTextView;

  @NonNull
  public final AppCompatTextView prevChapterTextView;

  @NonNull
  public final AppCompatImageView prevImageView;

  @NonNull
  public final AppCompatTextView prevTopicTextView;

  /**
   * Like the other three variables, the listener is null until its setter runs; each getter
   * returns whatever was last stored, including null.
   */
  @Bindable
  protected TopicAdapter.ClickListener mClickListener;

  @Bindable
  protected LibraryData mLibraryData;

  /**
   * The next and previous topics are separate variables, so either may be null while the other is
   * set.
   */
  @Bindable
  protected DatabaseTopicWithChapter mNextTopicWithChapter;

  @Bindable
  protected DatabaseTopicWithChapter mPrevTopicWithChapter;

  /**
   * The six views arrive already mapped by the subclass, next-side views first, and are kept as
   * final fields for callers.
   */
  public ListItemAdjacentTopicsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView nextChapterTextView,
      AppCompatImageView nextImageView, AppCompatTextView nextTopicTextView,
      AppCompatTextView prevChapterTextView, AppCompatImageView prevImageView,
      AppCompatTextView prevTopicTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextChapterTextView = nextChapterTextView;
    this.nextImageView = nextImageView;
    this.nextTopicTextView = nextTopicTextView;
    this.prevChapterTextView = prevChapterTextView;
    this.prevImageView = prevImageView;
    this.prevTopicTextView = prevTopicTextView;
  }

  public abstract void setClickListener(@Nullable TopicAdapter.ClickListener clickListener);

  @Nullable
  public TopicAdapter.ClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setLibraryData(@Nullable LibraryData libraryData);

  @Nullable
  public LibraryData getLibraryData() {
    return mLibraryData;
  }

  public abstract void setNextTopicWithChapter(
      @Nullable DatabaseTopicWithChapter nextTopicWithChapter);

  @Nullable
  public DatabaseTopicWithChapter getNextTopicWithChapter() {
    return mNextTopicWithChapter;
  }

  public abstract void setPrevTopicWithChapter(
      @Nullable DatabaseTopicWithChapter prevTopicWithChapter);

  @Nullable
  public DatabaseTopicWithChapter getPrevTopicWithChapter() {
    return mPrevTopicWithChapter;
  }

  @NonNull
  public static ListItemAdjacentTopicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Hands off to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemAdjacentTopicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemAdjacentTopicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemAdjacentTopicsBinding>inflateInternal(inflater, R.layout.list_item_adjacent_topics, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListItemAdjacentTopicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemAdjacentTopicsBinding>inflateInternal(inflater, R.layout.list_item_adjacent_topics, null, false, component);
  }

  /**
   * Binds an existing list_item_adjacent_topics view instead of inflating one, using the default
   * component.
   */
  public static ListItemAdjacentTopicsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemAdjacentTopicsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemAdjacentTopicsBinding)bind(component, view, R.layout.list_item_adjacent_topics);
  }
}
