/*
 * Mutable, publicly assigned holder that a params-map parser fills; entries keep the order in
 * which they were added.
 */
package app.parcel;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** Result of parsing a params map: version, entries and "?" override lines. */
public final class ParamsMapData {
  public String version = "";
  public List<ParamEntry> entries = new LinkedList<>();
  public Map<String, String> overrides = new HashMap<>();

  public ParamsMapData() {}

  public ParamsMapData(int unused) {}
}
