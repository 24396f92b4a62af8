/*
 * Holds typed references to the views of the dialog_add_file layout. inflate builds the tree, bind
 * resolves five child views by id in a fixed order, and the constructor stores them together with
 * the ConstraintLayout root. Callers reach the folder, note and cancel controls through these
 * public final fields, which are set once and never reassigned.
 */
package calculated.mobile.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculated.mobile.notes.R;

public final class DialogAddFileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView addContainer;

  @NonNull
  public final LinearLayout addFolder;

  @NonNull
  public final LinearLayout addNote;

  @NonNull
  public final TextView cancelButton;

  /**
   * Typed only as View, so bind accepts any widget that carries the divider id.
   */
  @NonNull
  public final View divider;

  public DialogAddFileBinding(@NonNull ConstraintLayout rootView, @NonNull CardView addContainer,
      @NonNull LinearLayout addFolder, @NonNull LinearLayout addNote,
      @NonNull TextView cancelButton, @NonNull View divider) {
    this.rootView = rootView;
    this.addContainer = addContainer;
    this.addFolder = addFolder;
    this.addNote = addNote;
    this.cancelButton = cancelButton;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached view: there is no parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the dialog root that bind needs;
    // attaching, when asked for, is done by hand afterwards.
    View root = inflater.inflate(R.layout.dialog_add_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddFileBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // The checks run in field order and the first absent view stops the search, so if both
    // add_folder and add_note are missing, the error names add_folder.
    missingId: {
      id = R.id.add_container;
      CardView addContainer = ViewBindings.findChildViewById(rootView, id);
      if (addContainer == null) {
        break missingId;
      }

      id = R.id.add_folder;
      LinearLayout addFolder = ViewBindings.findChildViewById(rootView, id);
      if (addFolder == null) {
        break missingId;
      }

      id = R.id.add_note;
      LinearLayout addNote = ViewBindings.findChildViewById(rootView, id);
      if (addNote == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root must be a ConstraintLayout or the
      // cast throws.
      return new DialogAddFileBinding((ConstraintLayout) rootView, addContainer, addFolder, addNote,
          cancelButton, divider);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
