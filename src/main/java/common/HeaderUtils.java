/*
 * Adds header values to a Headers.Builder when the names come untyped.
 */
package common;

import app.parcel.Headers;

public final class HeaderUtils {
  private HeaderUtils() {}

  /** Adds a value for the header name (an Object, for raw map entries), keeping earlier values. */
  public static void addHeader(Object name, String value, Headers.Builder headers) {
    // The cast throws ClassCastException when name is not a String.
    headers.add((String) name, value);
  }
}
