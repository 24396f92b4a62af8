/*
 * Holds typed references to the views of the dialog_google_drive layout. The inflate overloads
 * build the view tree from that layout and pass its root to bind. bind looks up each required
 * child by ID and either builds the holder or throws, naming the first ID it could not find. Every
 * field is final and set once by the constructor, and getRoot returns the ConstraintLayout the
 * caller displays.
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

public final class DialogGoogleDriveBinding implements ViewBinding {
  /**
   * Always the view passed to bind, cast there to ConstraintLayout, so a layout whose root is
   * another type fails with ClassCastException at that cast.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView continueButton;

  @NonNull
  public final TextView descDialog;

  @NonNull
  public final ImageView icGoogleDrive;

  @NonNull
  public final TextView titleDeleteItem;

  /**
   * The icon comes first and the root last, unlike the field order, matching the single call in
   * bind.
   */
  public DialogGoogleDriveBinding(@NonNull ImageView icGoogleDrive,
      @NonNull TextView continueButton, @NonNull TextView descDialog,
      @NonNull TextView titleDeleteItem, @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.descDialog = descDialog;
    this.icGoogleDrive = icGoogleDrive;
    this.titleDeleteItem = titleDeleteItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGoogleDriveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoogleDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout's own root rather
    // than the parent; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_google_drive, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoogleDriveBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the ID of the view that was
    // missing.
    int id;
    // Each null lookup breaks out of this block and skips the return, so the throw below runs only
    // when a required view is absent.
    missingId: {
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

      id = R.id.ic_google_drive;
      ImageView icGoogleDrive = ViewBindings.findChildViewById(rootView, id);
      if (icGoogleDrive == null) {
        break missingId;
      }

      id = R.id.title_delete_item;
      TextView titleDeleteItem = ViewBindings.findChildViewById(rootView, id);
      if (titleDeleteItem == null) {
        break missingId;
      }

      return new DialogGoogleDriveBinding(icGoogleDrive, continueButton, descDialog,
          titleDeleteItem, (ConstraintLayout) rootView);
    }
    // getResourceName turns the numeric ID into a readable package:type/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
