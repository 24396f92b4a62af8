/*
 * Abstract binding for the list_item_tour_page layout that holds one bindable file path and offers
 * static factories to inflate that layout or wrap a view already inflated from it. The overloads
 * without a component pass DataBindingUtil's default component to the deprecated overloads, which
 * do the work through ViewDataBinding. The concrete subclass implements setFilePath and decides
 * how the path reaches the views.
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

@SuppressWarnings({"unchecked","deprecation"})
public abstract class ListItemTourPageBinding extends ViewDataBinding {
  // Written by the subclass's setFilePath and read by it when it rebinds; this class only exposes
  // it through getFilePath.
  @Bindable
  protected String mFilePath;

  public ListItemTourPageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  // Implementations must store the value and schedule a rebind, because the getter only returns
  // what was last stored.
  public abstract void setFilePath(@Nullable String filePath);

  @Nullable
  public String getFilePath() {
    return mFilePath;
  }

  @NonNull
  public static ListItemTourPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTourPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns the binding created for it,
    // typed as this class.
    return ViewDataBinding.<ListItemTourPageBinding>inflateInternal(inflater, R.layout.list_item_tour_page, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemTourPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTourPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemTourPageBinding>inflateInternal(inflater, R.layout.list_item_tour_page, null, false, component);
  }

  // Wraps a view already inflated from list_item_tour_page instead of inflating a new one.
  public static ListItemTourPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemTourPageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemTourPageBinding)bind(component, view, R.layout.list_item_tour_page);
  }
}
