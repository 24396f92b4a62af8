/*
 * Typed handle for the key/value/unit row layout. It holds three text views and two guideline
 * sub-bindings, and keeps the bound input item for getItem. Its inflate and bind factories all
 * resolve to list_item_field_key_value_unit, and the concrete subclass supplies setItem and writes
 * the views.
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
import com.zenvavo.calcreader.data.domain.library.DomainField;

public abstract class ListItemFieldKeyValueUnitBinding extends ViewDataBinding {
  @NonNull
  public final ListItemGuidelineKeyBinding keyGuideline;

  @NonNull
  public final AppCompatTextView keyTextView;

  @NonNull
  public final ListItemGuidelineUnitBinding unitGuideline;

  @NonNull
  public final AppCompatTextView unitTextView;

  @NonNull
  public final AppCompatTextView valueTextView;

  @Bindable
  protected DomainField.AbstractInput mItem;

  /**
   * The views arrive already resolved by the subclass, which builds each guideline sub-binding
   * only if its view exists in the layout.
   */
  public ListItemFieldKeyValueUnitBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ListItemGuidelineKeyBinding keyGuideline, AppCompatTextView keyTextView,
      ListItemGuidelineUnitBinding unitGuideline, AppCompatTextView unitTextView,
      AppCompatTextView valueTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keyGuideline = keyGuideline;
    this.keyTextView = keyTextView;
    this.unitGuideline = unitGuideline;
    this.unitTextView = unitTextView;
    this.valueTextView = valueTextView;
  }

  /**
   * setItem is left to the implementation so it can set its dirty bit and request a rebind;
   * getItem only returns the last stored value.
   */
  public abstract void setItem(@Nullable DomainField.AbstractInput item);

  public @Nullable DomainField.AbstractInput getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemFieldKeyValueUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component argument pass DataBindingUtil's default component to the
    // deprecated overloads below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemFieldKeyValueUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemFieldKeyValueUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout under root, attaching the view only when attachToRoot
    // is true, and returns the binding created for it.
    return ViewDataBinding.<ListItemFieldKeyValueUnitBinding>inflateInternal(inflater, R.layout.list_item_field_key_value_unit, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListItemFieldKeyValueUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemFieldKeyValueUnitBinding>inflateInternal(inflater, R.layout.list_item_field_key_value_unit, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, instead of inflating a new one.
   */
  public static ListItemFieldKeyValueUnitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemFieldKeyValueUnitBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ListItemFieldKeyValueUnitBinding)bind(component, view, R.layout.list_item_field_key_value_unit);
  }
}
