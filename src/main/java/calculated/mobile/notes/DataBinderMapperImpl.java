/*
 * Resolves data-binding objects for this module's three bound layouts. A layout resource id is
 * first translated through INTERNAL_LAYOUT_ID_LOOKUP into a small local code. The root view's tag
 * is then checked against the expected tag string, and the matching binding class is built only on
 * an exact match. Tag and BR id lookups go to LayoutIdLookup.keys and
 * BrIdLookup.keys. collectDependencies adds the base adapters mapper.
 */
package calculated.mobile.notes;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import calculated.mobile.notes.databinding.FragmentAddNoteBindingImpl;
import calculated.mobile.notes.databinding.ItemNoteGridBindingImpl;
import calculated.mobile.notes.databinding.ItemNoteLinearBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can mean
   * "not one of these layouts".
   */
  private static final int LAYOUT_FRAGMENTADDNOTE = 1;

  private static final int LAYOUT_ITEMNOTEGRID = 2;

  private static final int LAYOUT_ITEMNOTELINEAR = 3;

  /**
   * Keyed by R.layout id and filled once in the static block below, sized for exactly these three
   * entries.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_note, LAYOUT_FRAGMENTADDNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_note_grid, LAYOUT_ITEMNOTEGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_note_linear, LAYOUT_ITEMNOTELINEAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Layouts not in the lookup skip every check and reach the final return null rather than
    // throwing.
    if(localizedLayoutId > 0) {
      // A mapped layout must carry a tag, because the tag selects the binding; a root without one
      // fails at once.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTADDNOTE: {
          // Calling equals on the literal keeps the check valid when the tag is not a String; any
          // other tag value is rejected, with the value in the message.
          if ("layout/fragment_add_note_0".equals(tag)) {
            return new FragmentAddNoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_note is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTEGRID: {
          if ("layout/item_note_grid_0".equals(tag)) {
            return new ItemNoteGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_note_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTELINEAR: {
          if ("layout/item_note_linear_0".equals(tag)) {
            return new ItemNoteLinearBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_note_linear is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays give null before any lookup happens.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; every path through this overload ends in null or in
      // the tag exception.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null tag, or one with no entry in keys, gives 0, the same value SparseIntArray gives for
    // an unknown layout.
    Integer tmpVal = (Integer) LayoutIdLookup.keys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives null when localId has no entry.
    String tmpVal = (String) BrIdLookup.keys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Only one dependency is added, so the list is sized 1.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  // The root tag of each bound layout and its layout id.
  private static class LayoutIdLookup {
    static final java.util.HashMap<String, Integer> keys = new java.util.HashMap<>(3);

    static {
      keys.put("layout/fragment_add_note_0", R.layout.fragment_add_note);
      keys.put("layout/item_note_grid_0", R.layout.item_note_grid);
      keys.put("layout/item_note_linear_0", R.layout.item_note_linear);
    }
  }

  // The name of each BR id.
  private static class BrIdLookup {
    static final android.util.SparseArray<String> keys = new android.util.SparseArray<>(1);

    static {
      keys.put(BR._all, "_all");
    }
  }
}
