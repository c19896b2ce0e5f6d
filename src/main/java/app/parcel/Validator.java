/*
 * Checks map entries for nulls.
 */
package app.parcel;

public final class Validator {
  private Validator() {}

  /** Throws NullPointerException when an entry for an immutable map has a null key or value. */
  public static void checkEntryNotNull(Object key, Object value) {
    // The key is checked first: checkEntryNotNull(null, 5) reports "null key in entry: null=5".
    if (key == null) {
      throw new NullPointerException("null key in entry: null=" + value);
    }
    if (value == null) {
      throw new NullPointerException("null value in entry: " + key + "=null");
    }
  }
}
