package com.zenvavo.laurene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvavo.laurene.R;

/**
 * Binding for R.layout.activity_calcreader. The four view fields are assigned once in the
 * constructor and are never reassigned.
 */
public abstract class ActivityCalcreaderBinding extends ViewDataBinding {
  @NonNull
  public final View bottomNavBar;

  @NonNull
  public final RelativeLayout bottomNavContainer;

  @NonNull
  public final FrameLayout calcReaderContainer;

  @NonNull
  public final LinearLayout calcReaderLayout;

  /**
   * The binding component, root view and local field count go unchanged to ViewDataBinding; this
   * class only keeps the view references.
   */
  protected ActivityCalcreaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomNavBar, RelativeLayout bottomNavContainer, FrameLayout calcReaderContainer,
      LinearLayout calcReaderLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavBar = bottomNavBar;
    this.bottomNavContainer = bottomNavContainer;
    this.calcReaderContainer = calcReaderContainer;
    this.calcReaderLayout = calcReaderLayout;
  }

  @NonNull
  public static ActivityCalcreaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes on DataBindingUtil's default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCalcreaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCalcreaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated view is added to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityCalcreaderBinding>inflateInternal(inflater, R.layout.activity_calcreader, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityCalcreaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching; the caller places the root view itself.
    return ViewDataBinding.<ActivityCalcreaderBinding>inflateInternal(inflater, R.layout.activity_calcreader, null, false, component);
  }

  public static ActivityCalcreaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCalcreaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_calcreader layout for this cast to succeed.
    return (ActivityCalcreaderBinding)bind(component, view, R.layout.activity_calcreader);
  }
}
