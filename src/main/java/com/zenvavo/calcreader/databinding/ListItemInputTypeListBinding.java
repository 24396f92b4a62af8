/*
 * Declares the binding for the list-type input row, R.layout.list_item_input_type_list. It holds a
 * direct reference to that layout's RecyclerView and a bindable FieldInputListAdapter variable.
 * Static inflate and bind factories create it through the default binding component.
 * setInputListAdapter is abstract, so how the adapter reaches the views is left to a subclass.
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
import com.zenvavo.calcreader.ui.adapter.FieldInputListAdapter;

public abstract class ListItemInputTypeListBinding extends ViewDataBinding {
    @Bindable
    protected FieldInputListAdapter mInputListAdapter;
    /**
     * Assigned once in the constructor from the view passed in; it is never null.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView valueRecyclerView;
    /**
     * The subclass passes the RecyclerView it found in the inflated layout, along with its own
     * count of observable fields.
     */
    public ListItemInputTypeListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView valueRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.valueRecyclerView = valueRecyclerView;
    }

    @Nullable
    public FieldInputListAdapter getInputListAdapter() {
        return mInputListAdapter;
    }
    /**
     * Abstract so the subclass can mark the change and request a rebind.
     */
    public abstract void setInputListAdapter(@Nullable FieldInputListAdapter inputListAdapter);

    @NonNull
    public static ListItemInputTypeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemInputTypeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemInputTypeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return inflate(inflater, null, false, component);
    }
    @Deprecated
    @NonNull
    public static ListItemInputTypeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ListItemInputTypeListBinding) inflateInternal(inflater, R.layout.list_item_input_type_list, root, attachToRoot, component);
    }
    /**
     * Expects a view inflated from list_item_input_type_list; the result is cast to this type.
     */
    public static ListItemInputTypeListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemInputTypeListBinding bind(@NonNull View view, @Nullable Object component) {
        return (ListItemInputTypeListBinding)bind(component, view, R.layout.list_item_input_type_list);
    }
}
