/*
 * Forwards a key and value to ParamsMap.put for the given node.
 */
package app.parcel;

public final class InputBinder {
  private InputBinder() {}

  public static void bindValue(ParamsMap node, String key, Object value) {
    ParamsMap.put(node, key, value);
  }
}
