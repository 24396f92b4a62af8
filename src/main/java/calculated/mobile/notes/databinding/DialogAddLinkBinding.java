/*
 * Wraps the dialog_add_link layout in a typed holder: two text inputs, an icon, a spacer view and
 * two text controls, all resolved once from the layout root. inflate creates the views and hands
 * them to bind. bind checks the six ids in sequence and either returns a complete holder or
 * throws, naming the first missing id.
 */
package calculated.mobile.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculated.mobile.notes.R;

public final class DialogAddLinkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ImageView icLink;

  /**
   * Plain View; bind requires no particular widget type for invisible_view.
   */
  @NonNull
  public final View invisibleView;

  /**
   * The holder exposes the widgets, not their text, so callers read the entered values from these
   * fields themselves.
   */
  @NonNull
  public final EditText linkName;

  @NonNull
  public final EditText linkUrl;

  @NonNull
  public final TextView saveButton;

  public DialogAddLinkBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelButton,
      @NonNull ImageView icLink, @NonNull View invisibleView, @NonNull EditText linkName,
      @NonNull EditText linkUrl, @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.icLink = icLink;
    this.invisibleView = invisibleView;
    this.linkName = linkName;
    this.linkUrl = linkUrl;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params; this call does not attach the view.
    View root = inflater.inflate(R.layout.dialog_add_link, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true ends in a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddLinkBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Order matters only for the error message: if both link_name and link_url are absent,
    // link_name is reported, because link_url is never searched.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.ic_link;
      ImageView icLink = ViewBindings.findChildViewById(rootView, id);
      if (icLink == null) {
        break missingId;
      }

      id = R.id.invisible_view;
      View invisibleView = ViewBindings.findChildViewById(rootView, id);
      if (invisibleView == null) {
        break missingId;
      }

      id = R.id.link_name;
      // findChildViewById is generic, so the result is assigned to EditText without an explicit
      // cast; a view of another class under this id fails with ClassCastException.
      EditText linkName = ViewBindings.findChildViewById(rootView, id);
      if (linkName == null) {
        break missingId;
      }

      id = R.id.link_url;
      EditText linkUrl = ViewBindings.findChildViewById(rootView, id);
      if (linkUrl == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Every reference passed here has been checked for null, which matches the @NonNull fields.
      return new DialogAddLinkBinding((ConstraintLayout) rootView, cancelButton, icLink,
          invisibleView, linkName, linkUrl, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
