/*
 * Declares the binding for the list_item_field_input layout, whose only exposed view is an
 * included ListItemFieldValueUnitEditBinding. It carries five bindable inputs: a
 * DomainField.AbstractInput item, its position, a FieldValueAdapter, a UnitListAdapter and a
 * TopicAdapter.ClickListener. Their setters are abstract and left to the concrete binding, while
 * the getters return the stored fields. The static inflate and bind methods create or attach the
 * binding through ViewDataBinding with the default or a given component.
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
import com.zenvavo.calcreader.ui.adapter.FieldValueAdapter;
import com.zenvavo.calcreader.ui.adapter.TopicAdapter;
import com.zenvavo.calcreader.ui.adapter.UnitListAdapter;

public abstract class ListItemFieldInputBinding extends ViewDataBinding {
  /**
   * Binding of the included value-and-unit editor, exposed so callers can reach its views and
   * variables directly.
   */
  @NonNull
  public final ListItemFieldValueUnitEditBinding valueUnitEditView;

  @Bindable
  protected TopicAdapter.ClickListener mClickListener;

  @Bindable
  protected FieldValueAdapter mFieldValueAdapter;

  @Bindable
  protected DomainField.AbstractInput mItem;

  /**
   * A boxed Integer, so it may be null. A caller that unboxes it without checking gets a
   * NullPointerException.
   */
  @Bindable
  protected Integer mPosition;

  @Bindable
  protected UnitListAdapter mUnitListAdapter;

  /**
   * Only stores the included binding handed in by the concrete subclass. The five inputs stay null
   * until their setters are called.
   */
  public ListItemFieldInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListItemFieldValueUnitEditBinding valueUnitEditView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.valueUnitEditView = valueUnitEditView;
  }

  public abstract void setClickListener(@Nullable TopicAdapter.ClickListener clickListener);

  @Nullable
  public TopicAdapter.ClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setFieldValueAdapter(@Nullable FieldValueAdapter fieldValueAdapter);

  @Nullable
  public FieldValueAdapter getFieldValueAdapter() {
    return mFieldValueAdapter;
  }

  public abstract void setItem(@Nullable DomainField.AbstractInput item);

  @Nullable
  public DomainField.AbstractInput getItem() {
    return mItem;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setUnitListAdapter(@Nullable UnitListAdapter unitListAdapter);

  @Nullable
  public UnitListAdapter getUnitListAdapter() {
    return mUnitListAdapter;
  }

  @NonNull
  public static ListItemFieldInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both inflate paths go through inflateInternal with R.layout.list_item_field_input. The forms
   * without a parent pass null and false, so the new view is never attached.
   */
  @Deprecated
  @NonNull
  public static ListItemFieldInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemFieldInputBinding>inflateInternal(inflater, R.layout.list_item_field_input, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemFieldInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemFieldInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemFieldInputBinding>inflateInternal(inflater, R.layout.list_item_field_input, null, false, component);
  }

  public static ListItemFieldInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated list_item_field_input view using the given component and casts the
   * result to this type.
   */
  @Deprecated
  public static ListItemFieldInputBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemFieldInputBinding)bind(component, view, R.layout.list_item_field_input);
  }
}
