/*
 * Declares the typed view fields for the fragment_add_note layout: the action bar, title editor,
 * rich text editor and formatting toolbar. The static factories route inflation and binding
 * through the data binding library with the fragment_add_note layout ID. Because the class is
 * abstract, what they return is always an instance of a concrete subclass that supplies the view
 * references to the constructor. The component-taking overloads are deprecated; the others pass
 * DataBindingUtil's default component.
 */
package calculated.mobile.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import calculated.mobile.notes.R;
import calculated.mobile.notes.shared.utils.RichEditor;

public abstract class FragmentAddNoteBinding extends ViewDataBinding {
  @NonNull
  public final View actionBar;

  @NonNull
  public final ImageView alignmentCenter;

  @NonNull
  public final ImageView alignmentEnd;

  @NonNull
  public final ImageView alignmentLeft;

  @NonNull
  public final FrameLayout allWindow;

  @NonNull
  public final ImageView bold;

  @NonNull
  public final ImageView bullet;

  @NonNull
  public final RichEditor editor;

  @NonNull
  public final LinearLayout editorContainer;

  @NonNull
  public final RelativeLayout icBack;

  @NonNull
  public final TextView icBackText;

  @NonNull
  public final ImageView icDelete;

  @NonNull
  public final ImageView icMore;

  @NonNull
  public final ImageView italic;

  @NonNull
  public final ImageView link;

  @NonNull
  public final ConstraintLayout notePage;

  @NonNull
  public final EditText noteTitleEdit;

  @NonNull
  public final ImageView orderNumber;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final LinearLayout scrollNestedWeb;

  @NonNull
  public final ConstraintLayout tools;

  @NonNull
  public final HorizontalScrollView toolsLayout;

  @NonNull
  public final ImageView underline;

  /**
   * The three leading arguments go to ViewDataBinding; the remaining views are stored in the order
   * given, so a subclass must pass them positionally to match this list.
   */
  public FragmentAddNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View actionBar, ImageView alignmentCenter, ImageView alignmentEnd, ImageView alignmentLeft,
      FrameLayout allWindow, ImageView bold, ImageView bullet, RichEditor editor,
      LinearLayout editorContainer, RelativeLayout icBack, TextView icBackText, ImageView icDelete,
      ImageView icMore, ImageView italic, ImageView link, ConstraintLayout notePage,
      EditText noteTitleEdit, ImageView orderNumber, TextView pageTitle,
      LinearLayout scrollNestedWeb, ConstraintLayout tools, HorizontalScrollView toolsLayout,
      ImageView underline) {
    // Passes the binding component, root view and count of observable fields tracked by the
    // superclass before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.alignmentCenter = alignmentCenter;
    this.alignmentEnd = alignmentEnd;
    this.alignmentLeft = alignmentLeft;
    this.allWindow = allWindow;
    this.bold = bold;
    this.bullet = bullet;
    this.editor = editor;
    this.editorContainer = editorContainer;
    this.icBack = icBack;
    this.icBackText = icBackText;
    this.icDelete = icDelete;
    this.icMore = icMore;
    this.italic = italic;
    this.link = link;
    this.notePage = notePage;
    this.noteTitleEdit = noteTitleEdit;
    this.orderNumber = orderNumber;
    this.pageTitle = pageTitle;
    this.scrollNestedWeb = scrollNestedWeb;
    this.tools = tools;
    this.toolsLayout = toolsLayout;
    this.underline = underline;
  }

  @NonNull
  public static FragmentAddNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component-only overload, which inflates with a null parent and no
    // attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAddNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout ID fixes which layout is inflated; the explicit type argument casts the generic
    // result to this class.
    return ViewDataBinding.<FragmentAddNoteBinding>inflateInternal(inflater, R.layout.fragment_add_note, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAddNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Identical to the four-argument form with a null parent and no attachment.
    return ViewDataBinding.<FragmentAddNoteBinding>inflateInternal(inflater, R.layout.fragment_add_note, null, false, component);
  }

  public static FragmentAddNoteBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddNoteBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind with this layout ID and casts the result to this
    // class.
    return (FragmentAddNoteBinding)bind(component, view, R.layout.fragment_add_note);
  }
}
