/*
 * Query params as a map; entries() rebuilds that map on each call.
 */
package app.parcel;

import java.util.Map;
import java.util.Set;

public interface QueryParams {
  public Map<String, Object> toParamMap();

  default Set<Map.Entry<String, Object>> entries() {
    return toParamMap().entrySet();
  }
}
