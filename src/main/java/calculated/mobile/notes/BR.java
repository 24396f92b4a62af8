/*
 * Ids of the variables of the notes' bound layouts; 0 is "all".
 */
package calculated.mobile.notes;

public class BR {
  public static final int _all = 0;
}
