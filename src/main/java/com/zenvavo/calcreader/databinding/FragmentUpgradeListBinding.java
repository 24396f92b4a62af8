/*
 * Plain view binding for the fragment_upgrade_list layout, whose root is a FrameLayout and which
 * references no child views. inflate creates the view unattached and adds it to the parent itself
 * when asked. It then wraps the view through bind, which checks for null and casts.
 */
package com.zenvavo.calcreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvavo.calcreader.R;

public final class FragmentUpgradeListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public FragmentUpgradeListBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpgradeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpgradeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView afterward keeps the returned root the inflated
    // FrameLayout rather than the parent.
    View root = inflater.inflate(R.layout.fragment_upgrade_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpgradeListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if rootView is not a FrameLayout.
    return new FragmentUpgradeListBinding((FrameLayout) rootView);
  }
}
