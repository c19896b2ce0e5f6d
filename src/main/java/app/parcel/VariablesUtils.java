/*
 * Fills GraphQL-style variable maps.
 */
package app.parcel;

import java.util.Map;

public final class VariablesUtils {
  private VariablesUtils() {}

  /** Leaves a null value out, so the server keeps its current value. */
  public static void putIfNotNull(Map<String, Object> variables, String name, Object value) {
    if (value != null) {
      // A non-null value replaces any earlier value stored under name.
      variables.put(name, value);
    }
  }
}
