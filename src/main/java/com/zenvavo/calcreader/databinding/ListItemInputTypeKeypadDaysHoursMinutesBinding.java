/*
 * Binding of list_item_input_type_keypad_days_hours_minutes: the days, hours and minutes keys.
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

public abstract class ListItemInputTypeKeypadDaysHoursMinutesBinding extends ViewDataBinding {

  @Bindable
  protected com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener mClickListener;

  @Bindable
  protected com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput mItem;

  public ListItemInputTypeKeypadDaysHoursMinutesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setClickListener(@Nullable com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener clickListener);

  @Nullable
  public com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setItem(@Nullable com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput item);

  @Nullable
  public com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemInputTypeKeypadDaysHoursMinutesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemInputTypeKeypadDaysHoursMinutesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemInputTypeKeypadDaysHoursMinutesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ListItemInputTypeKeypadDaysHoursMinutesBinding)inflateInternal(inflater, R.layout.list_item_input_type_keypad_days_hours_minutes, root, attachToRoot, component);
  }

  public static ListItemInputTypeKeypadDaysHoursMinutesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemInputTypeKeypadDaysHoursMinutesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemInputTypeKeypadDaysHoursMinutesBinding)bind(component, view, R.layout.list_item_input_type_keypad_days_hours_minutes);
  }
}
