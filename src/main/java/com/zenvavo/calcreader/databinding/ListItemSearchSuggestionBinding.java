/*
 * Declares the bindable state of the list_item_search_suggestion layout: the text view plus a
 * suggestion item and a click listener. These are kept in protected fields that the concrete
 * subclass writes through its abstract setters and that the getters return. The static inflate and
 * bind methods all end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout
 * id. Component-less overloads fill in DataBindingUtil.getDefaultComponent(), and the ones taking
 * a component are deprecated.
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
import com.zenvavo.calcreader.data.domain.util.SearchSuggestionListItem;
import com.zenvavo.calcreader.ui.adapter.SearchSuggestionListAdapter;

public abstract class ListItemSearchSuggestionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView textView;

  @Bindable
  protected SearchSuggestionListItem mItem;

  @Bindable
  protected SearchSuggestionListAdapter.ClickListener mClickListener;

  /**
   * textView arrives already found in the inflated layout; the subclass passes it as the layout's
   * only bound view.
   */
  public ListItemSearchSuggestionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  public abstract void setItem(@Nullable SearchSuggestionListItem item);

  @Nullable
  public SearchSuggestionListItem getItem() {
    return mItem;
  }

  public abstract void setClickListener(@Nullable SearchSuggestionListAdapter.ClickListener clickListener);

  @Nullable
  public SearchSuggestionListAdapter.ClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ListItemSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to the library inflate; the overloads without a parent use
    // null and false.
    return ViewDataBinding.<ListItemSearchSuggestionBinding>inflateInternal(inflater, R.layout.list_item_search_suggestion, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemSearchSuggestionBinding>inflateInternal(inflater, R.layout.list_item_search_suggestion, null, false, component);
  }

  public static ListItemSearchSuggestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemSearchSuggestionBinding bind(@NonNull View view, @Nullable Object
      component) {
    // The cast relies on the view having come from list_item_search_suggestion, whose id is passed
    // along.
    return (ListItemSearchSuggestionBinding)bind(component, view, R.layout.list_item_search_suggestion);
  }
}
