/*
 * Binding of fragment_tape_list: the saved tapes, with a note when there are none.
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

public abstract class FragmentTapeListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @Bindable
  protected com.zenvavo.calcreader.viewmodel.TapeListViewModel mViewModel;

  public FragmentTapeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable com.zenvavo.calcreader.viewmodel.TapeListViewModel viewModel);

  @Nullable
  public com.zenvavo.calcreader.viewmodel.TapeListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTapeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTapeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTapeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentTapeListBinding)inflateInternal(inflater, R.layout.fragment_tape_list, root, attachToRoot, component);
  }

  public static FragmentTapeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTapeListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTapeListBinding)bind(component, view, R.layout.fragment_tape_list);
  }
}
