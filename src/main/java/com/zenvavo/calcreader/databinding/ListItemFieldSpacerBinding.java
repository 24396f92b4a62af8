/*
 * Typed handle for the list_item_field_spacer layout, bound to a DomainField.Spacer item. It
 * declares no view fields and leaves setItem to an implementation. Its inflate and bind factories
 * all resolve to list_item_field_spacer, with the non-deprecated overloads filling in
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

public abstract class ListItemFieldSpacerBinding extends ViewDataBinding {
  @Bindable
  protected DomainField.Spacer mItem;

  /**
   * No views are passed in; _localFieldCount is the number of observables the implementation may
   * register.
   */
  public ListItemFieldSpacerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Only a Spacer is accepted, so other DomainField kinds cannot be bound to this layout through
   * setItem.
   */
  public abstract void setItem(@Nullable DomainField.Spacer item);

  public @Nullable DomainField.Spacer getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemFieldSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component and keeps the caller's attachToRoot choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemFieldSpacerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemFieldSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates list_item_field_spacer under root, attaching only when attachToRoot is true, and
    // returns its binding.
    return ViewDataBinding.<ListItemFieldSpacerBinding>inflateInternal(inflater, R.layout.list_item_field_spacer, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListItemFieldSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated without a parent, so the caller must attach it.
    return ViewDataBinding.<ListItemFieldSpacerBinding>inflateInternal(inflater, R.layout.list_item_field_spacer, null, false, component);
  }

  /**
   * Binds a view already inflated from list_item_field_spacer, using the default component.
   */
  public static ListItemFieldSpacerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemFieldSpacerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemFieldSpacerBinding)bind(component, view, R.layout.list_item_field_spacer);
  }
}
