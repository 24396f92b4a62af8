/*
 * Declares the typed view holder for the list_item_tape layout. It exposes five child views as
 * final fields and two bindable inputs: a tape record and a click listener. Callers get an
 * instance from the static bind or inflate methods, which load R.layout.list_item_tape and cast
 * the result. They then push data with setTape and setClickListener. The setters are abstract so
 * the concrete subclass can record which input changed and schedule a rebind. The getters only
 * return the last stored value and never trigger binding.
 */
package com.zenvavo.calcreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvavo.calcreader.R;
import com.zenvavo.calcreader.data.database.settings.DatabaseTape;
import com.zenvavo.calcreader.ui.adapter.TapeListAdapter;

public abstract class ListItemTapeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout backgroundView;

  @NonNull
  public final AppCompatTextView createdAtTextView;

  @NonNull
  public final AppCompatImageView deleteImageView;

  @NonNull
  public final FrameLayout foregroundView;

  @NonNull
  public final AppCompatTextView tapeTextView;

  /**
   * The subclass reads this only when the row is clicked, so a replacement listener takes effect
   * on the next click without redrawing anything.
   */
  @Bindable
  protected TapeListAdapter.ClickListener mClickListener;

  /**
   * This is the source of both row texts; when it is null, both text views receive null.
   */
  @Bindable
  protected DatabaseTape mTape;

  /**
   * The subclass constructor has already located and cast the five views. It passes 0 for
   * _localFieldCount because no observable fields are watched.
   */
  public ListItemTapeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout backgroundView, AppCompatTextView createdAtTextView,
      AppCompatImageView deleteImageView, FrameLayout foregroundView,
      AppCompatTextView tapeTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.createdAtTextView = createdAtTextView;
    this.deleteImageView = deleteImageView;
    this.foregroundView = foregroundView;
    this.tapeTextView = tapeTextView;
  }

  public abstract void setClickListener(@Nullable TapeListAdapter.ClickListener clickListener);

  @Nullable
  public TapeListAdapter.ClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setTape(@Nullable DatabaseTape tape);

  @Nullable
  public DatabaseTape getTape() {
    return mTape;
  }

  /**
   * Attaches to a view already inflated from list_item_tape, using the default binding component.
   */
  public static ListItemTapeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemTapeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemTapeBinding)bind(component, view, R.layout.list_item_tape);
  }

  /**
   * Root may be null; the new view is attached to it only when attachToRoot is true.
   */
  @NonNull
  public static ListItemTapeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemTapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemTapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ListItemTapeBinding)inflateInternal(inflater, R.layout.list_item_tape, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListItemTapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the returned root view
    // itself.
    return (ListItemTapeBinding)inflateInternal(inflater, R.layout.list_item_tape, null, false, component);
  }
}
