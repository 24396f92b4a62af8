/*
 * Holds typed references to the views of the dialog_note_moved layout: an icon, a title, a
 * description and a done button. Inflation creates the detached tree and delegates to bind, which
 * checks each required child and either returns a populated holder or throws with the missing ID's
 * resource name.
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

public final class DialogNoteMovedBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogDesc;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView doneButton;

  @NonNull
  public final ImageView icLink;

  /**
   * Takes the icon first and the root last, the same order bind uses when it constructs the
   * holder.
   */
  public DialogNoteMovedBinding(@NonNull ImageView icLink,
      @NonNull TextView dialogDesc, @NonNull TextView dialogTitle, @NonNull TextView doneButton,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.dialogDesc = dialogDesc;
    this.dialogTitle = dialogTitle;
    this.doneButton = doneButton;
    this.icLink = icLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoteMovedBinding inflate(@NonNull LayoutInflater inflater) {
    // Default overload: no parent and no attachment, so the caller must add getRoot to a container
    // or dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoteMovedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the inflater returns the layout's own root, which bind
    // can cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_note_moved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoteMovedBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups in order: description, title, done button, icon. The first null ends the block
    // with id still set to that view's ID.
    missingId: {
      id = R.id.dialog_desc;
      TextView dialogDesc = ViewBindings.findChildViewById(rootView, id);
      if (dialogDesc == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.done_button;
      TextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.ic_link;
      ImageView icLink = ViewBindings.findChildViewById(rootView, id);
      if (icLink == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded; the root is cast here, so a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new DialogNoteMovedBinding(icLink, dialogDesc, dialogTitle,
          doneButton, (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
