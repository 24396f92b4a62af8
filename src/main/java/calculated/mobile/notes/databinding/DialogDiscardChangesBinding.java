/*
 * Maps the dialog_discard_changes layout onto a typed holder: title, description, icon, spacer,
 * and cancel and discard controls. Every holder is created through bind, either directly on an
 * existing view or after inflate has built one. bind either returns a fully populated holder or
 * throws. Other dialog bindings look up the same resource ids; each binding searches only under
 * its own root, so the views found here belong to this layout.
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

public final class DialogDiscardChangesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView descDialog;

  /**
   * Of the six ids bound here, discard_button is the one that DialogDeleteNoteBinding does not
   * also look up.
   */
  @NonNull
  public final TextView discardButton;

  @NonNull
  public final ImageView icDelete;

  @NonNull
  public final View invisibleView;

  @NonNull
  public final TextView titleDeleteItem;

  public DialogDiscardChangesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView descDialog,
      @NonNull TextView discardButton, @NonNull ImageView icDelete, @NonNull View invisibleView,
      @NonNull TextView titleDeleteItem) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.descDialog = descDialog;
    this.discardButton = discardButton;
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
  public static DialogDiscardChangesBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached view that the caller must add to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiscardChangesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the dialog root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_discard_changes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiscardChangesBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // The search stops at the first absent view; with discard_button missing, id holds
    // R.id.discard_button when the block is left.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.desc_dialog;
      TextView descDialog = ViewBindings.findChildViewById(rootView, id);
      if (descDialog == null) {
        break missingId;
      }

      id = R.id.discard_button;
      TextView discardButton = ViewBindings.findChildViewById(rootView, id);
      if (discardButton == null) {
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

      // All six views were found, so they are wrapped with the root, which must be a
      // ConstraintLayout.
      return new DialogDiscardChangesBinding((ConstraintLayout) rootView, cancelButton, descDialog,
          discardButton, icDelete, invisibleView, titleDeleteItem);
    }
    // Reached only after a break, with id still set to the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
