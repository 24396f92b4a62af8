/*
 * Base binding for the fragment_tour_page_list layout, exposing a ViewPager2 and a DotsIndicator
 * page indicator, with no binding variables. The static inflate overloads supply DataBindingUtil's
 * default component when none is given. All inflate and bind paths resolve through the library
 * with R.layout.fragment_tour_page_list. A subclass takes the two views from its mapped bindings
 * array and passes them to the constructor.
 */
package com.zenvavo.calcreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvavo.calcreader.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public abstract class FragmentTourPageListBinding extends ViewDataBinding {
  @NonNull
  public final DotsIndicator pageIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Nothing here links the indicator to the pager; that has to be done where the binding is used.
   */
  public FragmentTourPageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DotsIndicator pageIndicator, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pageIndicator = pageIndicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentTourPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTourPageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTourPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root as well as returned through its
    // binding.
    return ViewDataBinding.<FragmentTourPageListBinding>inflateInternal(inflater, R.layout.fragment_tour_page_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentTourPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTourPageListBinding>inflateInternal(inflater, R.layout.fragment_tour_page_list, null, false, component);
  }

  public static FragmentTourPageListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTourPageListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTourPageListBinding)bind(component, view, R.layout.fragment_tour_page_list);
  }
}
