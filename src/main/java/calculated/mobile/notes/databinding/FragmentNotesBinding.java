/*
 * Holds typed references to the views of the fragment_notes layout, the notes list screen: its
 * top bar, search box, sort spinner, move bar and list. inflate builds the tree and bind resolves
 * each child by id, failing on the first that is missing.
 */
package calculated.mobile.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculated.mobile.notes.R;

public final class FragmentNotesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addFile;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView clearSearch;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final TextView exportAll;

  @NonNull
  public final RecyclerView filesRecycler;

  @NonNull
  public final Spinner filterSpinner;

  @NonNull
  public final TextView folderTitle;

  @NonNull
  public final LinearLayout moveBar;

  @NonNull
  public final TextView moveCancel;

  @NonNull
  public final TextView moveHere;

  @NonNull
  public final TextView viewType;

  private FragmentNotesBinding(@NonNull LinearLayout rootView, @NonNull TextView addFile, @NonNull TextView backButton, @NonNull TextView clearSearch, @NonNull EditText edtSearch, @NonNull TextView exportAll, @NonNull RecyclerView filesRecycler, @NonNull Spinner filterSpinner, @NonNull TextView folderTitle, @NonNull LinearLayout moveBar, @NonNull TextView moveCancel, @NonNull TextView moveHere, @NonNull TextView viewType) {
    this.rootView = rootView;
    this.addFile = addFile;
    this.backButton = backButton;
    this.clearSearch = clearSearch;
    this.edtSearch = edtSearch;
    this.exportAll = exportAll;
    this.filesRecycler = filesRecycler;
    this.filterSpinner = filterSpinner;
    this.folderTitle = folderTitle;
    this.moveBar = moveBar;
    this.moveCancel = moveCancel;
    this.moveHere = moveHere;
    this.viewType = viewType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotesBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.add_file;
    TextView addFile = ViewBindings.findChildViewById(rootView, id);
    if (addFile == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.back_button;
    TextView backButton = ViewBindings.findChildViewById(rootView, id);
    if (backButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.clear_search;
    TextView clearSearch = ViewBindings.findChildViewById(rootView, id);
    if (clearSearch == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.edt_search;
    EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
    if (edtSearch == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.export_all;
    TextView exportAll = ViewBindings.findChildViewById(rootView, id);
    if (exportAll == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.files_recycler;
    RecyclerView filesRecycler = ViewBindings.findChildViewById(rootView, id);
    if (filesRecycler == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.filter_spinner;
    Spinner filterSpinner = ViewBindings.findChildViewById(rootView, id);
    if (filterSpinner == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.folder_title;
    TextView folderTitle = ViewBindings.findChildViewById(rootView, id);
    if (folderTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.move_bar;
    LinearLayout moveBar = ViewBindings.findChildViewById(rootView, id);
    if (moveBar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.move_cancel;
    TextView moveCancel = ViewBindings.findChildViewById(rootView, id);
    if (moveCancel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.move_here;
    TextView moveHere = ViewBindings.findChildViewById(rootView, id);
    if (moveHere == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.view_type;
    TextView viewType = ViewBindings.findChildViewById(rootView, id);
    if (viewType == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return new FragmentNotesBinding((LinearLayout) rootView, addFile, backButton, clearSearch, edtSearch, exportAll, filesRecycler, filterSpinner, folderTitle, moveBar, moveCancel, moveHere, viewType);
  }
}
