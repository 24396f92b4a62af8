/*
 * Gives typed access to the fragment_drawer layout: seven image buttons, a RecyclerView, and two
 * bindable variables, a DrawerViewModel and its FragmentClickListener. The static inflate and bind
 * overloads hand the fragment_drawer id to ViewDataBinding, falling back to DataBindingUtil's
 * default component. Getters return the protected fields as they stand. The abstract setters
 * belong to FragmentDrawerBindingImpl, which stores the value, sets a dirty bit and requests a
 * rebind. That subclass also passes the view references in the order the constructor expects.
 */
package com.zenvavo.calcreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvavo.calcreader.R;
import com.zenvavo.calcreader.viewmodel.DrawerViewModel;

public abstract class FragmentDrawerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton calcButton;

  @NonNull
  public final AppCompatImageButton favoritesButton;

  @NonNull
  public final AppCompatImageButton mapButton;

  /**
   * Found by id only; no binding expression in this binding touches it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageButton settingsButton;

  @NonNull
  public final AppCompatImageButton tapeButton;

  @NonNull
  public final AppCompatImageButton tourButton;

  @NonNull
  public final AppCompatImageButton upgradesButton;

  /**
   * Read when a button is clicked; while it is null, clicks do nothing.
   */
  @Bindable
  protected DrawerViewModel.FragmentClickListener mClickListener;

  /**
   * Supplies the showTape, showTourPages and showUpgrades LiveData flags that decide whether the
   * tape, tour and upgrades buttons show.
   */
  @Bindable
  protected DrawerViewModel mViewModel;

  /**
   * The parameter order must match the subclass's super call, which passes binding slots 6, 1, 7,
   * 8, 3, 5, 2 and 4 in that order.
   */
  public FragmentDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton calcButton, AppCompatImageButton favoritesButton,
      AppCompatImageButton mapButton, RecyclerView recyclerView,
      AppCompatImageButton settingsButton, AppCompatImageButton tapeButton,
      AppCompatImageButton tourButton, AppCompatImageButton upgradesButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calcButton = calcButton;
    this.favoritesButton = favoritesButton;
    this.mapButton = mapButton;
    this.recyclerView = recyclerView;
    this.settingsButton = settingsButton;
    this.tapeButton = tapeButton;
    this.tourButton = tourButton;
    this.upgradesButton = upgradesButton;
  }

  @NonNull
  public static FragmentDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component is filled in, matching the other non-deprecated overloads.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDrawerBinding>inflateInternal(inflater, R.layout.fragment_drawer, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDrawerBinding>inflateInternal(inflater, R.layout.fragment_drawer, null, false, component);
  }

  public static FragmentDrawerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDrawerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_drawer.
    return (FragmentDrawerBinding)bind(component, view, R.layout.fragment_drawer);
  }

  @Nullable
  public DrawerViewModel.FragmentClickListener getClickListener() {
    // Returns null until setClickListener has been called.
    return mClickListener;
  }

  @Nullable
  public DrawerViewModel getViewModel() {
    // Returns null until setViewModel has been called.
    return mViewModel;
  }

  /**
   * The implementation's click callbacks read this listener at click time, so a new value takes
   * effect on the next click without redoing view setup.
   */
  public abstract void setClickListener(@Nullable DrawerViewModel.FragmentClickListener clickListener);

  /**
   * In the implementation a new model causes all three visibility flags to be read again and moves
   * LiveData observation to the new model's instances.
   */
  public abstract void setViewModel(@Nullable DrawerViewModel viewModel);
}
