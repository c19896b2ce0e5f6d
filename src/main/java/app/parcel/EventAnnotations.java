/*
 * Stores annotations as parallel key and value lists, so insertion order is kept and values can be
 * read by index.
 */
package app.parcel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/** The annotations of an event in insertion order; lock on this object to read keys. */
public final class EventAnnotations {
  public final List<String> keys = new ArrayList<>();
  private final List<String> values = new ArrayList<>();

  public synchronized void put(String key, @Nullable String value) {
    // A repeated key replaces its value in place and keeps its original position; each lookup is a
    // linear scan.
    int i = keys.indexOf(key);
    if (i >= 0) {
      values.set(i, value);
    } else {
      keys.add(key);
      values.add(value);
    }
  }

  @Nullable
  public synchronized String get(String key) {
    int i = keys.indexOf(key);
    return i >= 0 ? values.get(i) : null;
  }

  /**
   * The index follows the order of keys; an out-of-range index throws.
   */
  public synchronized String annotationValue(int index) {
    return values.get(index);
  }

  /**
   * Builds a new map, a copy of the pairs present at the time of the call.
   */
  public synchronized Map<String, String> asMap() {
    Map<String, String> map = new LinkedHashMap<>();
    for (int i = 0; i < keys.size(); i++) {
      map.put(keys.get(i), values.get(i));
    }
    return map;
  }
}
