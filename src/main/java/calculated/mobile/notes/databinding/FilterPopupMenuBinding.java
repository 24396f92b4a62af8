/*
 * Holds typed references to the filter_popup_menu layout, which needs only a divider view and one
 * text entry under a ConstraintLayout root. inflate creates the tree and passes it to bind, which
 * verifies both children and throws, naming the first missing ID, if either is absent.
 */
package calculated.mobile.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculated.mobile.notes.R;

public final class FilterPopupMenuBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final View dividerNewest;

  @NonNull
  public final TextView filterNewest;

  /**
   * The root comes first, then the divider and the text entry, matching the call in bind.
   */
  public FilterPopupMenuBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerNewest,
      @NonNull TextView filterNewest) {
    this.rootView = rootView;
    this.dividerNewest = dividerNewest;
    this.filterNewest = filterNewest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterPopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_popup_menu, parent, false);
    // The parent must be non-null when attachment is requested, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterPopupMenuBinding bind(@NonNull View rootView) {
    int id;
    // Only two IDs are checked; a miss on divider_newest stops the block before filter_newest is
    // looked up.
    missingId: {
      id = R.id.divider_newest;
      View dividerNewest = ViewBindings.findChildViewById(rootView, id);
      if (dividerNewest == null) {
        break missingId;
      }

      id = R.id.filter_newest;
      TextView filterNewest = ViewBindings.findChildViewById(rootView, id);
      if (filterNewest == null) {
        break missingId;
      }

      // Both children were found; the root cast assumes the layout's top element is a
      // ConstraintLayout.
      return new FilterPopupMenuBinding((ConstraintLayout) rootView, dividerNewest, filterNewest);
    }
    // Turns the failing numeric ID into its resource name so the exception points at the layout
    // element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
