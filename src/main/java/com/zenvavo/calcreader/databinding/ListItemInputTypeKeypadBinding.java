/*
 * Binding of list_item_input_type_keypad: digits, decimal point and the unit keys of the input type.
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

public abstract class ListItemInputTypeKeypadBinding extends ViewDataBinding {
  @NonNull
  public final com.zenvavo.calcreader.databinding.ListItemInputTypeKeypadFeetInchesBinding feetInches;

  @NonNull
  public final com.zenvavo.calcreader.databinding.ListItemInputTypeKeypadDaysHoursMinutesBinding daysHoursMinutes;

  @NonNull
  public final com.zenvavo.calcreader.databinding.ListItemInputTypeKeypadYearsMonthsDaysBinding yearsMonthsDays;

  @Bindable
  protected com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput mItem;

  @Bindable
  protected com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener mClickListener;

  public ListItemInputTypeKeypadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.zenvavo.calcreader.databinding.ListItemInputTypeKeypadFeetInchesBinding feetInches,
      com.zenvavo.calcreader.databinding.ListItemInputTypeKeypadDaysHoursMinutesBinding daysHoursMinutes,
      com.zenvavo.calcreader.databinding.ListItemInputTypeKeypadYearsMonthsDaysBinding yearsMonthsDays) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feetInches = feetInches;
    this.daysHoursMinutes = daysHoursMinutes;
    this.yearsMonthsDays = yearsMonthsDays;
  }

  public abstract void setItem(@Nullable com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput item);

  @Nullable
  public com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput getItem() {
    return mItem;
  }

  public abstract void setClickListener(@Nullable com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener clickListener);

  @Nullable
  public com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ListItemInputTypeKeypadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemInputTypeKeypadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemInputTypeKeypadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ListItemInputTypeKeypadBinding)inflateInternal(inflater, R.layout.list_item_input_type_keypad, root, attachToRoot, component);
  }

  public static ListItemInputTypeKeypadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemInputTypeKeypadBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemInputTypeKeypadBinding)bind(component, view, R.layout.list_item_input_type_keypad);
  }
}
