/*
 * Binding of fragment_tape: the name of one saved tape.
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

public abstract class FragmentTapeBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tapeTextView;

  @Bindable
  protected com.zenvavo.calcreader.viewmodel.TapeViewModel mViewModel;

  public FragmentTapeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView tapeTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tapeTextView = tapeTextView;
  }

  public abstract void setViewModel(@Nullable com.zenvavo.calcreader.viewmodel.TapeViewModel viewModel);

  @Nullable
  public com.zenvavo.calcreader.viewmodel.TapeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTapeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTapeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentTapeBinding)inflateInternal(inflater, R.layout.fragment_tape, root, attachToRoot, component);
  }

  public static FragmentTapeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTapeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTapeBinding)bind(component, view, R.layout.fragment_tape);
  }
}
