/*
 * Holds typed references to the views of the dialog_not_empty_folder layout: two buttons, a
 * description, an icon, a plain helper view and a title. Both inflate overloads create the tree
 * with no direct attachment and then go through bind. bind resolves the six child IDs in a fixed
 * order and either constructs the holder or throws on the first absent one. The fields are final,
 * so a new holder is needed whenever the layout is inflated again.
 */
package calculated.mobile.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculated.mobile.notes.R;

public final class DialogNotEmptyFolderBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView descDialog;

  @NonNull
  public final ImageView icDelete;

  /**
   * Typed only as View, so any widget carrying the invisible_view ID satisfies the lookup.
   */
  @NonNull
  public final View invisibleView;

  @NonNull
  public final TextView titleDeleteItem;

  /**
   * The root comes first here, unlike the Google Drive dialog binding, so arguments must follow
   * this exact order.
   */
  public DialogNotEmptyFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView deleteButton, @NonNull TextView descDialog,
      @NonNull ImageView icDelete, @NonNull View invisibleView,
      @NonNull TextView titleDeleteItem) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
    this.descDialog = descDialog;
    this.icDelete = icDelete;
    this.invisibleView = invisibleView;
    this.titleDeleteItem = titleDeleteItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotEmptyFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotEmptyFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, so the returned root is the
    // layout's root and the binding never wraps the parent.
    View root = inflater.inflate(R.layout.dialog_not_empty_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotEmptyFolderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first miss. For example, if both
    // delete_button and ic_delete are absent, the message names only delete_button, because the
    // ic_delete lookup never runs.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.desc_dialog;
      TextView descDialog = ViewBindings.findChildViewById(rootView, id);
      if (descDialog == null) {
        break missingId;
      }

      id = R.id.ic_delete;
      ImageView icDelete = ViewBindings.findChildViewById(rootView, id);
      if (icDelete == null) {
        break missingId;
      }

      id = R.id.invisible_view;
      View invisibleView = ViewBindings.findChildViewById(rootView, id);
      if (invisibleView == null) {
        break missingId;
      }

      id = R.id.title_delete_item;
      TextView titleDeleteItem = ViewBindings.findChildViewById(rootView, id);
      if (titleDeleteItem == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null, which backs the @NonNull field
      // annotations.
      return new DialogNotEmptyFolderBinding((ConstraintLayout) rootView, cancelButton, deleteButton,
          descDialog, icDelete, invisibleView, titleDeleteItem);
    }
    // id still holds the ID from the failed lookup, so the message names that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
