/*
 * Gives typed access to the dialog_folder_name layout and binds five views: title and description
 * text, a spacer view, and cancel and move controls. inflate builds the tree and calls bind, which
 * walks the ids in order. bind returns the holder, or throws for the first id it cannot find.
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

/**
 * Unlike the delete, discard and export dialog bindings, this one binds no icon view, so bind
 * performs five lookups instead of six.
 */
public final class DialogFolderNameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView descDialog;

  @NonNull
  public final View invisibleView;

  @NonNull
  public final TextView moveButton;

  @NonNull
  public final TextView titleDeleteItem;

  /**
   * Stores the references as given; no null checks happen here.
   */
  public DialogFolderNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView descDialog,
      @NonNull View invisibleView, @NonNull TextView moveButton,
      @NonNull TextView titleDeleteItem) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.descDialog = descDialog;
    this.invisibleView = invisibleView;
    this.moveButton = moveButton;
    this.titleDeleteItem = titleDeleteItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFolderNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached view; the caller attaches the root where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFolderNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false keeps the returned view the dialog root, which bind
    // then casts.
    View root = inflater.inflate(R.layout.dialog_folder_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFolderNameBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // If move_button is missing, the three earlier lookups succeed, id becomes R.id.move_button,
    // and control jumps past the return to the throw.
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

      id = R.id.invisible_view;
      View invisibleView = ViewBindings.findChildViewById(rootView, id);
      if (invisibleView == null) {
        break missingId;
      }

      id = R.id.move_button;
      TextView moveButton = ViewBindings.findChildViewById(rootView, id);
      if (moveButton == null) {
        break missingId;
      }

      id = R.id.title_delete_item;
      TextView titleDeleteItem = ViewBindings.findChildViewById(rootView, id);
      if (titleDeleteItem == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast fails for any other root type.
      return new DialogFolderNameBinding((ConstraintLayout) rootView, cancelButton, descDialog,
          invisibleView, moveButton, titleDeleteItem);
    }
    // Runs only after a break; the resource name of id identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
