/*
 * Declares the view holder for the fraction-digits input row, which holds a decrement button and
 * an increment button. The inflate and bind helpers tie the holder to the
 * list_item_input_type_fraction_digits layout. Two bindable variables, the input item and a click
 * listener, are set by callers and used by the concrete subclass. The subclass turns the item's
 * digit count into the buttons' enabled state and passes button presses to the listener.
 */
package com.zenvavo.calcreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvavo.calcreader.R;
import com.zenvavo.calcreader.data.domain.library.DomainField;
import com.zenvavo.calcreader.ui.adapter.FieldValueAdapter;

public abstract class ListItemInputTypeFractionDigitsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton decrementFractionDigits;

  @NonNull
  public final AppCompatButton incrementFractionDigits;

  /**
   * Read when a button is pressed rather than when binding, so a new listener needs no view
   * update.
   */
  @Bindable
  protected FieldValueAdapter.ClickListener mClickListener;

  @Bindable
  protected DomainField.AbstractInput mItem;

  /**
   * _localFieldCount is the number of observable fields the subclass may watch at once.
   */
  public ListItemInputTypeFractionDigitsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton decrementFractionDigits,
      AppCompatButton incrementFractionDigits) {
    super(_bindingComponent, _root, _localFieldCount);
    this.decrementFractionDigits = decrementFractionDigits;
    this.incrementFractionDigits = incrementFractionDigits;
  }

  public abstract void setClickListener(@Nullable FieldValueAdapter.ClickListener clickListener);

  @Nullable
  public FieldValueAdapter.ClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * The subclass marks the item dirty and schedules a rebind, so the buttons' enabled state is
   * updated later and not within this call.
   */
  public abstract void setItem(@Nullable DomainField.AbstractInput item);

  @Nullable
  public DomainField.AbstractInput getItem() {
    return mItem;
  }

  /**
   * Both plain inflate overloads pass the default binding component to the deprecated overloads,
   * which call inflateInternal with this row's layout id.
   */
  @NonNull
  public static ListItemInputTypeFractionDigitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemInputTypeFractionDigitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemInputTypeFractionDigitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemInputTypeFractionDigitsBinding>inflateInternal(inflater, R.layout.list_item_input_type_fraction_digits, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ListItemInputTypeFractionDigitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemInputTypeFractionDigitsBinding>inflateInternal(inflater, R.layout.list_item_input_type_fraction_digits, null, false, component);
  }

  /**
   * For a view already inflated from list_item_input_type_fraction_digits; the result is cast to
   * this type.
   */
  public static ListItemInputTypeFractionDigitsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemInputTypeFractionDigitsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ListItemInputTypeFractionDigitsBinding)bind(component, view, R.layout.list_item_input_type_fraction_digits);
  }
}
