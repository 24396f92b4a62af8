/*
 * Gives typed access to the fragment_favorite_list layout, exposing its RecyclerView and one
 * bindable FavoriteListViewModel variable. The inflate and bind overloads all delegate to
 * ViewDataBinding with the fragment_favorite_list id. When no component is supplied,
 * DataBindingUtil's default is used. getViewModel returns the stored field as it is, and storing a
 * model is left to a subclass through the abstract setViewModel.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zenvavo.calcreader.R;
import com.zenvavo.calcreader.viewmodel.FavoriteListViewModel;

public abstract class FragmentFavoriteListBinding extends ViewDataBinding {
  /**
   * Final and non-null, set once by the subclass constructor.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stays null until setViewModel stores a model.
   */
  @Bindable
  protected FavoriteListViewModel mViewModel;

  public FragmentFavoriteListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentFavoriteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root, so root must then be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFavoriteListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the view stays detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFavoriteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFavoriteListBinding>inflateInternal(inflater, R.layout.fragment_favorite_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentFavoriteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attach false, the detached case of inflateInternal.
    return ViewDataBinding.<FragmentFavoriteListBinding>inflateInternal(inflater, R.layout.fragment_favorite_list, null, false, component);
  }

  public static FragmentFavoriteListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFavoriteListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from fragment_favorite_list.
    return (FragmentFavoriteListBinding)bind(component, view, R.layout.fragment_favorite_list);
  }

  @Nullable
  public FavoriteListViewModel getViewModel() {
    // Returns null before any model has been set.
    return mViewModel;
  }

  /**
   * Each subclass decides how a new model reaches the views.
   */
  public abstract void setViewModel(@Nullable FavoriteListViewModel viewModel);
}
