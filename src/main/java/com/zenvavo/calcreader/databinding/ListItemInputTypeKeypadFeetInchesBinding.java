/*
 * Declares the bindable clickListener and item variables and the static factories for the
 * feet-and-inches keypad row, R.layout.list_item_input_type_keypad_feet_inches. Every inflate
 * overload ends in the four-argument one, which inflates that layout through inflateInternal and
 * casts the result. bind wraps a view of the same layout that has already been inflated. The
 * setters are abstract, so the subclass decides which dirty flags they set and how the views are
 * refreshed.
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

public abstract class ListItemInputTypeKeypadFeetInchesBinding extends ViewDataBinding {
    @Bindable
    protected FieldValueAdapter.ClickListener mClickListener;
    @Bindable
    protected DomainField.AbstractInput mItem;
    /**
     * _localFieldCount is the number of observable fields the subclass watches;
     * ListItemInputTypeKeypadFeetInchesBindingImpl passes 1, for item.inputType.
     */
    public ListItemInputTypeKeypadFeetInchesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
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

    /**
     * Inflates with no parent and without attaching, using the default binding component.
     */
    @NonNull
    public static ListItemInputTypeKeypadFeetInchesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * root supplies layout parameters, and the new view is added to it only when attachToRoot is
     * true.
     */
    @NonNull
    public static ListItemInputTypeKeypadFeetInchesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemInputTypeKeypadFeetInchesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return inflate(inflater, null, false, component);
    }
    @Deprecated
    @NonNull
    public static ListItemInputTypeKeypadFeetInchesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ListItemInputTypeKeypadFeetInchesBinding) inflateInternal(inflater, R.layout.list_item_input_type_keypad_feet_inches, root, attachToRoot, component);
    }
    /**
     * Binds an existing view using the default component; the cast expects that view to come from
     * list_item_input_type_keypad_feet_inches.
     */
    public static ListItemInputTypeKeypadFeetInchesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemInputTypeKeypadFeetInchesBinding bind(@NonNull View view, @Nullable Object component) {
        return (ListItemInputTypeKeypadFeetInchesBinding)bind(component, view, R.layout.list_item_input_type_keypad_feet_inches);
    }
}
