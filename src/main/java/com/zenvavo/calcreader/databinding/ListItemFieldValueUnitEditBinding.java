/*
 * Binding of list_item_field_value_unit_edit: the selected input's value editor (keypad, date, list...) and its units.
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

public abstract class ListItemFieldValueUnitEditBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView valueRecyclerView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView unitRecyclerView;

  @Bindable
  protected com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput mItem;

  @Bindable
  protected com.zenvavo.calcreader.ui.adapter.FieldValueAdapter mFieldValueAdapter;

  @Bindable
  protected com.zenvavo.calcreader.ui.adapter.UnitListAdapter mUnitListAdapter;

  public ListItemFieldValueUnitEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView valueRecyclerView,
      androidx.recyclerview.widget.RecyclerView unitRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.valueRecyclerView = valueRecyclerView;
    this.unitRecyclerView = unitRecyclerView;
  }

  public abstract void setItem(@Nullable com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput item);

  @Nullable
  public com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput getItem() {
    return mItem;
  }

  public abstract void setFieldValueAdapter(@Nullable com.zenvavo.calcreader.ui.adapter.FieldValueAdapter fieldValueAdapter);

  @Nullable
  public com.zenvavo.calcreader.ui.adapter.FieldValueAdapter getFieldValueAdapter() {
    return mFieldValueAdapter;
  }

  public abstract void setUnitListAdapter(@Nullable com.zenvavo.calcreader.ui.adapter.UnitListAdapter unitListAdapter);

  @Nullable
  public com.zenvavo.calcreader.ui.adapter.UnitListAdapter getUnitListAdapter() {
    return mUnitListAdapter;
  }

  @NonNull
  public static ListItemFieldValueUnitEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemFieldValueUnitEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemFieldValueUnitEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ListItemFieldValueUnitEditBinding)inflateInternal(inflater, R.layout.list_item_field_value_unit_edit, root, attachToRoot, component);
  }

  public static ListItemFieldValueUnitEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemFieldValueUnitEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemFieldValueUnitEditBinding)bind(component, view, R.layout.list_item_field_value_unit_edit);
  }
}
