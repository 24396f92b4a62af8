/*
 * Declares the bindable clickListener and item variables and the factories for the
 * years-months-days keypad row, R.layout.list_item_input_type_keypad_years_months_days. The
 * inflate overloads pass the default binding component down to the four-argument version, which
 * inflates the layout and casts it. bind wraps an existing view of that layout. The setters are
 * abstract so the subclass can mark its own dirty flags.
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

public abstract class ListItemInputTypeKeypadYearsMonthsDaysBinding extends ViewDataBinding {
    @Bindable
    protected FieldValueAdapter.ClickListener mClickListener;
    @Bindable
    protected DomainField.AbstractInput mItem;
    /**
     * _localFieldCount is how many observable fields the subclass watches;
     * ListItemInputTypeKeypadYearsMonthsDaysBindingImpl passes 0.
     */
    public ListItemInputTypeKeypadYearsMonthsDaysBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public FieldValueAdapter.ClickListener getClickListener() {
        return mClickListener;
    }
    public abstract void setClickListener(@Nullable FieldValueAdapter.ClickListener clickListener);
    @Nullable
    public DomainField.AbstractInput getItem() {
        return mItem;
    }
    public abstract void setItem(@Nullable DomainField.AbstractInput item);

    @NonNull
    public static ListItemInputTypeKeypadYearsMonthsDaysBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemInputTypeKeypadYearsMonthsDaysBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemInputTypeKeypadYearsMonthsDaysBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return inflate(inflater, null, false, component);
    }
    @Deprecated
    @NonNull
    public static ListItemInputTypeKeypadYearsMonthsDaysBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ListItemInputTypeKeypadYearsMonthsDaysBinding) inflateInternal(inflater, R.layout.list_item_input_type_keypad_years_months_days, root, attachToRoot, component);
    }
    /**
     * The view passed in must come from list_item_input_type_keypad_years_months_days for the cast
     * to hold.
     */
    public static ListItemInputTypeKeypadYearsMonthsDaysBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemInputTypeKeypadYearsMonthsDaysBinding bind(@NonNull View view, @Nullable Object component) {
        return (ListItemInputTypeKeypadYearsMonthsDaysBinding)bind(component, view, R.layout.list_item_input_type_keypad_years_months_days);
    }
}
