/*
 * Declares the bindable state of the list_item_list_item layout: the title text view plus an item,
 * a click listener and a field. Each is kept in a protected field that the concrete subclass
 * writes through its abstract setters and that the getters read back. The static inflate and bind
 * methods all end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id.
 * Overloads without a component fill in DataBindingUtil.getDefaultComponent(), and the ones that
 * take a component are deprecated.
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
import com.zenvavo.calcreader.data.domain.library.FieldInputListContent;
import com.zenvavo.calcreader.ui.adapter.FieldInputListAdapter;

public abstract class ListItemListItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView titleView;

  @Bindable
  protected FieldInputListContent mItem;

  @Bindable
  protected FieldInputListAdapter.ClickListener mClickListener;

  @Bindable
  protected DomainField.AbstractInput mField;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; titleView is already
   * found in the inflated layout.
   */
  public ListItemListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }

  public abstract void setItem(@Nullable FieldInputListContent item);

  @Nullable
  public FieldInputListContent getItem() {
    return mItem;
  }

  public abstract void setClickListener(@Nullable FieldInputListAdapter.ClickListener clickListener);

  @Nullable
  public FieldInputListAdapter.ClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setField(@Nullable DomainField.AbstractInput field);

  @Nullable
  public DomainField.AbstractInput getField() {
    return mField;
  }

  @NonNull
  public static ListItemListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Every overload here that takes no component uses this same default, so bindings from these
    // entry points share it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemListItemBinding>inflateInternal(inflater, R.layout.list_item_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemListItemBinding>inflateInternal(inflater, R.layout.list_item_list_item, null, false, component);
  }

  public static ListItemListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the data binding library which binding to build for the view; the result
    // is then cast to this type.
    return (ListItemListItemBinding)bind(component, view, R.layout.list_item_list_item);
  }
}
