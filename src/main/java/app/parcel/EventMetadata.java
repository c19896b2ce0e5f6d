/*
 * A mutable insertion-ordered string map whose toString is the map's own.
 */
package app.parcel;

import java.util.LinkedHashMap;
import java.util.Map;

/** Key/value data attached to an event point. */
public final class EventMetadata {
  public final Map<String, String> data = new LinkedHashMap<>();

  @Override
  public String toString() {
    return data.toString();
  }
}
