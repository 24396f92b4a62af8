/*
 * Gathers the views of the dialog_export_all layout into one holder whose fields cannot be
 * reassigned: title and description text, an icon, a spacer view, and cancel and continue
 * controls. inflate produces the view tree and sends it through bind. bind resolves each id under
 * the root in declared order and builds the holder only when all six exist. Any gap shows up as a
 * NullPointerException that names the missing resource, so the layout and the holder must use the
 * same ids.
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

public final class DialogExportAllBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  /**
   * Continue action; the other five ids bound here are the same ones DialogDeleteNoteBinding looks
   * up.
   */
  @NonNull
  public final TextView continueButton;

  @NonNull
  public final TextView descDialog;

  /**
   * Bound from the ic_delete id, the same id the delete and discard dialog bindings use.
   */
  @NonNull
  public final ImageView icDelete;

  @NonNull
  public final View invisibleView;

  @NonNull
  public final TextView titleDeleteItem;

  public DialogExportAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView continueButton,
      @NonNull TextView descDialog, @NonNull ImageView icDelete, @NonNull View invisibleView,
      @NonNull TextView titleDeleteItem) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.continueButton = continueButton;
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
  public static DialogExportAllBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExportAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_export_all, parent, false);
    if (attachToParent) {
      // The view is attached by hand after inflation, so parent must be non-null whenever this
      // branch runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExportAllBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Each failed lookup leaves id at its own value; for example, a layout lacking continue_button
    // throws with continue_button's name, even though cancel_button was found.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.continue_button;
      TextView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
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

      // Unchecked cast of the root to ConstraintLayout; any other root class fails here.
      return new DialogExportAllBinding((ConstraintLayout) rootView, cancelButton, continueButton,
          descDialog, icDelete, invisibleView, titleDeleteItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
