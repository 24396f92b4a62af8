/*
 * Declares the view holder for the date/time input list row and the means of creating it. It holds
 * the row's two mode buttons, the date and time pickers and the guideline between them. The
 * inflate and bind helpers all tie the holder to the list_item_input_type_date_time layout. Four
 * bindable variables feed the concrete subclass: the input item, a click listener for the mode
 * buttons, and change listeners for each picker. Callers set these variables, and the subclass
 * then redraws the views on its next binding pass.
 */
package com.zenvavo.calcreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvavo.calcreader.R;
import com.zenvavo.calcreader.data.domain.library.DomainField;
import com.zenvavo.calcreader.ui.adapter.FieldValueAdapter;

public abstract class ListItemInputTypeDateTimeBinding extends ViewDataBinding {
  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final AppCompatButton dateButton;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final AppCompatButton timeButton;

  @NonNull
  public final TimePicker timePicker;

  /**
   * Held only here and read at click time to route mode-button presses, so replacing it takes
   * effect on the next click without touching any view.
   */
  @Bindable
  protected FieldValueAdapter.ClickListener mClickListener;

  @Bindable
  protected DatePicker.OnDateChangedListener mDateListener;

  /**
   * The row's data source; its input type, input mode and date-time values decide which buttons
   * and pickers show and what the pickers display.
   */
  @Bindable
  protected DomainField.AbstractInput mItem;

  @Bindable
  protected TimePicker.OnTimeChangedListener mTimeListener;

  /**
   * The view references are fixed once here, so they stay the same views for the life of the
   * binding; _localFieldCount is the number of observable fields the subclass may watch at once.
   */
  public ListItemInputTypeDateTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline centerGuideline, AppCompatButton dateButton, DatePicker datePicker,
      AppCompatButton timeButton, TimePicker timePicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerGuideline = centerGuideline;
    this.dateButton = dateButton;
    this.datePicker = datePicker;
    this.timeButton = timeButton;
    this.timePicker = timePicker;
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind, so the views change
   * later and not inside this call; the getter below returns the new value at once.
   */
  public abstract void setClickListener(@Nullable FieldValueAdapter.ClickListener clickListener);

  @Nullable
  public FieldValueAdapter.ClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setDateListener(@Nullable DatePicker.OnDateChangedListener dateListener);

  @Nullable
  public DatePicker.OnDateChangedListener getDateListener() {
    return mDateListener;
  }

  public abstract void setItem(@Nullable DomainField.AbstractInput item);

  @Nullable
  public DomainField.AbstractInput getItem() {
    return mItem;
  }

  public abstract void setTimeListener(@Nullable TimePicker.OnTimeChangedListener timeListener);

  @Nullable
  public TimePicker.OnTimeChangedListener getTimeListener() {
    return mTimeListener;
  }

  /**
   * Both plain inflate overloads pass the default binding component to the deprecated overloads,
   * which do the work.
   */
  @NonNull
  public static ListItemInputTypeDateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemInputTypeDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemInputTypeDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id here must match the layout the concrete subclass was built for, since
    // inflateInternal returns the binding for that layout cast to this type.
    return ViewDataBinding.<ListItemInputTypeDateTimeBinding>inflateInternal(inflater, R.layout.list_item_input_type_date_time, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ListItemInputTypeDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemInputTypeDateTimeBinding>inflateInternal(inflater, R.layout.list_item_input_type_date_time, null, false, component);
  }

  /**
   * For a view already inflated from list_item_input_type_date_time; the result is cast to this
   * type, so the view must come from that layout.
   */
  public static ListItemInputTypeDateTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemInputTypeDateTimeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemInputTypeDateTimeBinding)bind(component, view, R.layout.list_item_input_type_date_time);
  }
}
