/*
 * Abstract binding for the list_item_unit layout that exposes the title text view and three
 * bindable values: a click listener, the unit shown in the row, and the input field the row
 * belongs to. Static factories inflate the layout or wrap an existing view, and the overloads
 * without a component delegate to the deprecated ones with DataBindingUtil's default component.
 * The concrete subclass implements the three setters, compares the row's unit with the field's
 * current unit to choose a background, and forwards clicks to the listener.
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
import com.zenvavo.calcreader.data.database.library.DatabaseUnit;
import com.zenvavo.calcreader.data.domain.library.DomainField;
import com.zenvavo.calcreader.ui.adapter.UnitListAdapter;

@SuppressWarnings({"unchecked","deprecation"})
public abstract class ListItemUnitBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView titleView;

  @Bindable
  protected UnitListAdapter.ClickListener mClickListener;

  @Bindable
  protected DatabaseUnit mItem;

  @Bindable
  protected DomainField.AbstractInput mField;

  // _localFieldCount is the number of observable slots the subclass may register for change
  // callbacks.
  public ListItemUnitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }

  // Implementations must store the listener; it is handed the field and unit when the row is
  // clicked.
  public abstract void setClickListener(@Nullable UnitListAdapter.ClickListener clickListener);

  @Nullable
  public UnitListAdapter.ClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setItem(@Nullable DatabaseUnit item);

  @Nullable
  public DatabaseUnit getItem() {
    return mItem;
  }

  // Implementations must mark the row for rebinding, because both the background and the watched
  // observable depend on this field.
  public abstract void setField(@Nullable DomainField.AbstractInput field);

  @Nullable
  public DomainField.AbstractInput getField() {
    return mField;
  }

  @NonNull
  public static ListItemUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemUnitBinding>inflateInternal(inflater, R.layout.list_item_unit, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemUnitBinding>inflateInternal(inflater, R.layout.list_item_unit, null, false, component);
  }

  public static ListItemUnitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemUnitBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the binding created for list_item_unit, so the view must come from that
    // layout.
    return (ListItemUnitBinding)bind(component, view, R.layout.list_item_unit);
  }
}
