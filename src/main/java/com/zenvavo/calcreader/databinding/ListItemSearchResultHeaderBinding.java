/*
 * Declares the bindable query string of the list_item_search_result_header layout. The string is
 * kept in a protected field that the concrete subclass writes through setQuery and that getQuery
 * reads back. The static inflate and bind methods all go through ViewDataBinding with this layout
 * id. Overloads without a component fill in DataBindingUtil.getDefaultComponent(), and the ones
 * taking a component are deprecated. No views are exposed as fields, so the text view is reached
 * only through the binding.
 */
package com.zenvavo.calcreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvavo.calcreader.R;

public abstract class ListItemSearchResultHeaderBinding extends ViewDataBinding {
  @Bindable
  protected String mQuery;

  /**
   * No views are passed in; _localFieldCount tells the base class how many observable slots the
   * subclass uses.
   */
  public ListItemSearchResultHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setQuery(@Nullable String query);

  @Nullable
  public String getQuery() {
    return mQuery;
  }

  @NonNull
  public static ListItemSearchResultHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemSearchResultHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflate overload without a parent reaches here with null and false, so its view is never
    // attached.
    return ViewDataBinding.<ListItemSearchResultHeaderBinding>inflateInternal(inflater, R.layout.list_item_search_result_header, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemSearchResultHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemSearchResultHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemSearchResultHeaderBinding>inflateInternal(inflater, R.layout.list_item_search_result_header, null, false, component);
  }

  public static ListItemSearchResultHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemSearchResultHeaderBinding bind(@NonNull View view, @Nullable Object
      component) {
    return (ListItemSearchResultHeaderBinding)bind(component, view, R.layout.list_item_search_result_header);
  }
}
