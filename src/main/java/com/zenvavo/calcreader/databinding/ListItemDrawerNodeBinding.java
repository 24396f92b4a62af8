/*
 * Declares the binding for the list_item_drawer_node layout. It holds the chevron icon and title
 * views and two bindable inputs: a DrawerItem.Node and a DrawerItemListAdapter.ClickListener. The
 * setters are abstract and are implemented by the concrete binding, which redraws the row when
 * they are called; the getters only return the stored fields. The static inflate overloads create
 * the layout through ViewDataBinding.inflateInternal with either the default binding component or
 * a given one, and bind wraps a view that is already inflated.
 */
package com.zenvavo.calcreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvavo.calcreader.R;
import com.zenvavo.calcreader.data.domain.util.DrawerItem;
import com.zenvavo.calcreader.ui.adapter.DrawerItemListAdapter;

public abstract class ListItemDrawerNodeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView expandCollapseIcon;

  @NonNull
  public final AppCompatTextView titleTextView;

  /**
   * Read only when the row is tapped. While it is null, taps have no effect.
   */
  @Bindable
  protected DrawerItemListAdapter.ClickListener mClickListener;

  @Bindable
  protected DrawerItem.Node mItem;

  /**
   * Expects the child views already looked up by the concrete binding and only stores them.
   */
  public ListItemDrawerNodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView expandCollapseIcon, AppCompatTextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandCollapseIcon = expandCollapseIcon;
    this.titleTextView = titleTextView;
  }

  public abstract void setClickListener(@Nullable DrawerItemListAdapter.ClickListener clickListener);

  @Nullable
  public DrawerItemListAdapter.ClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setItem(@Nullable DrawerItem.Node item);

  @Nullable
  public DrawerItem.Node getItem() {
    return mItem;
  }

  /**
   * Passes attachToRoot through unchanged. The one-argument forms below never attach and use no
   * parent.
   */
  @NonNull
  public static ListItemDrawerNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemDrawerNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemDrawerNodeBinding>inflateInternal(inflater, R.layout.list_item_drawer_node, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemDrawerNodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemDrawerNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemDrawerNodeBinding>inflateInternal(inflater, R.layout.list_item_drawer_node, null, false, component);
  }

  /**
   * Binds a view inflated elsewhere from list_item_drawer_node, using the default binding
   * component.
   */
  public static ListItemDrawerNodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemDrawerNodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemDrawerNodeBinding)bind(component, view, R.layout.list_item_drawer_node);
  }
}
