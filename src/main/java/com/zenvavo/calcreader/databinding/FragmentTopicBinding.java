/*
 * Base binding for the fragment_topic layout. It holds the scroll view, the content and share
 * layouts and the TopicViewModel variable, while a subclass supplies setViewModel and the binding
 * logic. Every inflate and bind overload ends in the library's inflateInternal or bind with
 * R.layout.fragment_topic. When no component is given, DataBindingUtil's default component is
 * filled in, so callers receive a concrete binding whose views are already mapped.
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
import com.zenvavo.calcreader.ui.view.AdaptableLinearLayout;
import com.zenvavo.calcreader.ui.view.DisabledNestedScrollView;
import com.zenvavo.calcreader.viewmodel.TopicViewModel;

public abstract class FragmentTopicBinding extends ViewDataBinding {
  @NonNull
  public final AdaptableLinearLayout contentView;

  @NonNull
  public final DisabledNestedScrollView scrollView;

  @NonNull
  public final AdaptableLinearLayout shareView;

  /**
   * Written only through setViewModel; getViewModel returns it as stored, null until a view model
   * is set.
   */
  @Bindable
  protected TopicViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass registers; the three views
   * come already looked up from its mapped bindings array.
   */
  public FragmentTopicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdaptableLinearLayout contentView, DisabledNestedScrollView scrollView,
      AdaptableLinearLayout shareView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.scrollView = scrollView;
    this.shareView = shareView;
  }

  public abstract void setViewModel(@Nullable TopicViewModel viewModel);

  @Nullable
  public TopicViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so that the four-argument form does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTopicBinding>inflateInternal(inflater, R.layout.fragment_topic, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTopicBinding>inflateInternal(inflater, R.layout.fragment_topic, null, false, component);
  }

  /**
   * Wraps an already inflated fragment_topic view instead of inflating a new one, again with the
   * default component.
   */
  public static FragmentTopicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTopicBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTopicBinding)bind(component, view, R.layout.fragment_topic);
  }
}
