/*
 * Typed handle for the list_item_field_other layout, bound to a field item of any DomainField
 * kind. It exposes no view fields and leaves setItem to the implementation. Its inflate and bind
 * factories all resolve to list_item_field_other, with the non-deprecated overloads filling in
 * DataBindingUtil's default component.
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
import com.zenvavo.calcreader.data.domain.library.DomainField;

public abstract class ListItemFieldOtherBinding extends ViewDataBinding {
  @Bindable
  protected DomainField mItem;

  /**
   * No views are passed in; _localFieldCount tells ViewDataBinding how many observables the
   * subclass may register.
   */
  public ListItemFieldOtherBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation decides what storing a new item triggers; getItem returns whatever was last
   * stored.
   */
  public abstract void setItem(@Nullable DomainField item);

  public @Nullable DomainField getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemFieldOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemFieldOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemFieldOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates list_item_field_other under root, attaching only when attachToRoot is true, and
    // returns its binding.
    return ViewDataBinding.<ListItemFieldOtherBinding>inflateInternal(inflater, R.layout.list_item_field_other, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListItemFieldOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated without a parent, so the caller must attach it.
    return ViewDataBinding.<ListItemFieldOtherBinding>inflateInternal(inflater, R.layout.list_item_field_other, null, false, component);
  }

  /**
   * Binds a view already inflated from list_item_field_other, using the default component.
   */
  public static ListItemFieldOtherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemFieldOtherBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemFieldOtherBinding)bind(component, view, R.layout.list_item_field_other);
  }
}
