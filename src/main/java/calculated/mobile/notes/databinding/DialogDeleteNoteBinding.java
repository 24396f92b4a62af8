/*
 * Gives typed access to the dialog_delete_note layout: a title, a description, an icon, a spacer
 * view, and cancel and delete controls. The static inflate methods create the view tree and pass
 * its root to bind. bind finds each child by id and builds the holder when all are found.
 * Otherwise it throws a NullPointerException that carries the missing resource name. The fields
 * are final and are set only by the constructor.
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

public final class DialogDeleteNoteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  /**
   * Both actions are TextViews in this layout rather than buttons.
   */
  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView descDialog;

  @NonNull
  public final ImageView icDelete;

  @NonNull
  public final View invisibleView;

  @NonNull
  public final TextView titleDeleteItem;

  /**
   * Performs no checks of its own; the non-null guarantee comes from bind.
   */
  public DialogDeleteNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView deleteButton,
      @NonNull TextView descDialog, @NonNull ImageView icDelete, @NonNull View invisibleView,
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
  public static DialogDeleteNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the layout's own root be returned for bind.
    View root = inflater.inflate(R.layout.dialog_delete_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteNoteBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Six lookups run in field order, and id is reassigned before each one, so the throw after the
    // block names the one that failed; for example, a missing desc_dialog is reported even if
    // ic_delete is also absent.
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

      // The root must be a ConstraintLayout; the cast is not checked beforehand.
      return new DialogDeleteNoteBinding((ConstraintLayout) rootView, cancelButton, deleteButton,
          descDialog, icDelete, invisibleView, titleDeleteItem);
    }
    // Reached only through a break, since the success path returns inside the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
