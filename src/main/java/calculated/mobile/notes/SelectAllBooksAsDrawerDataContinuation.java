/*
 * The tag to layout id table of the notes data-binding mapper, one entry per bound layout.
 */
package calculated.mobile.notes;

import java.util.HashMap;

public class SelectAllBooksAsDrawerDataContinuation {
  public static final HashMap<String, Integer> keys = new HashMap<String, Integer>(3);

  static {
    keys.put("layout/fragment_add_note_0", R.layout.fragment_add_note);
    keys.put("layout/item_note_grid_0", R.layout.item_note_grid);
    keys.put("layout/item_note_linear_0", R.layout.item_note_linear);
  }
}
