/*
 * Wraps the activity_calc_reader layout in a typed binding that exposes its FrameLayout container.
 * Every inflate and bind overload passes the activity_calc_reader layout id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. When the caller gives no component,
 * DataBindingUtil's default is used. ActivityCalcReaderBindingImpl supplies the view lookup and
 * the binding pass.
 */
package com.zenvavo.calcreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvavo.calcreader.R;

public abstract class ActivityCalcReaderBinding extends ViewDataBinding {
  /**
   * Final, so it keeps the container passed to the constructor for the binding's whole life.
   */
  @NonNull
  public final FrameLayout containerView;

  public ActivityCalcReaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout containerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerView = containerView;
  }

  @NonNull
  public static ActivityCalcReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so one set globally through DataBindingUtil also applies here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCalcReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view comes back detached and its layout params are not taken from
    // any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCalcReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCalcReaderBinding>inflateInternal(inflater, R.layout.activity_calc_reader, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCalcReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCalcReaderBinding>inflateInternal(inflater, R.layout.activity_calc_reader, null, false, component);
  }

  public static ActivityCalcReaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCalcReaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_calc_reader.
    return (ActivityCalcReaderBinding)bind(component, view, R.layout.activity_calc_reader);
  }
}
