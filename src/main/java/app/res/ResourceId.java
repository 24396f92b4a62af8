/*
 * Holds one int resource id, fixed in a static initializer.
 */
package app.res;

public final class ResourceId {
  public static final int resourceId;

  static {
    resourceId = 2131296912;
  }
}
