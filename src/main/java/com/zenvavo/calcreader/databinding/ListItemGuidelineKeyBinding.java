/*
 * View binding of list_item_guideline_key: the guideline that list_item_field_key_value_unit includes
 * to place its key column.
 */
package com.zenvavo.calcreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenvavo.calcreader.R;

public final class ListItemGuidelineKeyBinding implements ViewBinding {
  public final Guideline rootView;

  public ListItemGuidelineKeyBinding(Guideline rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Guideline getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGuidelineKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_guideline_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGuidelineKeyBinding bind(@NonNull View rootView) {
    return new ListItemGuidelineKeyBinding((Guideline) rootView);
  }
}
