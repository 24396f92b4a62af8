/*
 * The BR id to name table of the notes data-binding mapper: its layouts bind no variables, so only
 * id 0, "_all", is known.
 */
package binding;

import android.util.SparseArray;

public class BrIdLookup {
  public static final SparseArray<String> keys = new SparseArray<String>(1);

  static {
    keys.put(0, "_all");
  }
}
