/*
 * Wraps the fragment_calc_reader layout in a typed binding that exposes its FrameLayout container.
 * All inflate and bind overloads pass the fragment_calc_reader layout id to the static helpers of
 * ViewDataBinding. If a caller omits the component, DataBindingUtil's default component fills in.
 * FragmentCalcReaderBindingImpl does the view lookup and the empty binding pass.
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

public abstract class FragmentCalcReaderBinding extends ViewDataBinding {
  /**
   * Set once from the subclass constructor and never reassigned.
   */
  @NonNull
  public final FrameLayout containerView;

  public FragmentCalcReaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout containerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerView = containerView;
  }

  @NonNull
  public static FragmentCalcReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the inflated view to root, so root must then be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCalcReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the view unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCalcReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCalcReaderBinding>inflateInternal(inflater, R.layout.fragment_calc_reader, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCalcReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCalcReaderBinding>inflateInternal(inflater, R.layout.fragment_calc_reader, null, false, component);
  }

  public static FragmentCalcReaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCalcReaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from fragment_calc_reader for this cast to succeed.
    return (FragmentCalcReaderBinding)bind(component, view, R.layout.fragment_calc_reader);
  }
}
