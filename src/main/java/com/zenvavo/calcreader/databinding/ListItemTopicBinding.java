/*
 * Declares the typed holder for the list_item_topic layout. It exposes a chapter text view and a
 * topic text view, plus two bindable inputs: library data that supplies a toolbar color, and a
 * topic paired with its chapter. Instances come from the static bind or inflate methods keyed to
 * R.layout.list_item_topic. The abstract setters let the concrete subclass mark what changed and
 * schedule a rebind, while the getters only return the stored value.
 */
package com.zenvavo.calcreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvavo.calcreader.R;
import com.zenvavo.calcreader.data.database.util.DatabaseTopicWithChapter;
import com.zenvavo.calcreader.data.domain.util.LibraryData;

public abstract class ListItemTopicBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView chapterTextView;

  @NonNull
  public final AppCompatTextView topicTextView;

  /**
   * Only its toolbar color is read, and it becomes the row background; a null value yields color
   * 0.
   */
  @Bindable
  protected LibraryData mLibraryData;

  /**
   * Supplies both the chapter line and the topic title; either part may be absent.
   */
  @Bindable
  protected DatabaseTopicWithChapter mTopicWithChapter;

  /**
   * Only the two text views are passed up; the subclass keeps the root itself.
   */
  public ListItemTopicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView chapterTextView, AppCompatTextView topicTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chapterTextView = chapterTextView;
    this.topicTextView = topicTextView;
  }

  public abstract void setLibraryData(@Nullable LibraryData libraryData);

  @Nullable
  public LibraryData getLibraryData() {
    return mLibraryData;
  }

  public abstract void setTopicWithChapter(@Nullable DatabaseTopicWithChapter topicWithChapter);

  @Nullable
  public DatabaseTopicWithChapter getTopicWithChapter() {
    return mTopicWithChapter;
  }

  /**
   * Attaches to an already inflated list_item_topic view using the default component.
   */
  public static ListItemTopicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemTopicBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemTopicBinding)bind(component, view, R.layout.list_item_topic);
  }

  @NonNull
  public static ListItemTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ListItemTopicBinding)inflateInternal(inflater, R.layout.list_item_topic, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListItemTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attachment, so the caller must add the returned root itself.
    return (ListItemTopicBinding)inflateInternal(inflater, R.layout.list_item_topic, null, false, component);
  }
}
