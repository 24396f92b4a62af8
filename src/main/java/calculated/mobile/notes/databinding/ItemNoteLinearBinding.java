/*
 * Typed view fields of the item_note_linear layout, one row of the notes list: the item's kind, its
 * name (edited in place for a folder) and a line of its text.
 */
package calculated.mobile.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import calculated.mobile.notes.R;

public abstract class ItemNoteLinearBinding extends ViewDataBinding {
  @NonNull
  public final TextView fileDesc;

  @NonNull
  public final EditText fileName;

  @NonNull
  public final TextView fileType;

  public ItemNoteLinearBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fileDesc, EditText fileName, TextView fileType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileDesc = fileDesc;
    this.fileName = fileName;
    this.fileType = fileType;
  }

  @NonNull
  public static ItemNoteLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemNoteLinearBinding>inflateInternal(inflater, R.layout.item_note_linear, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
