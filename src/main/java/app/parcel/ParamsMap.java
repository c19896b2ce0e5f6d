/*
 * Builds GraphQL call inputs as ordered key-value trees and flattens them into plain Java
 * collections. put stores a value only when it is non-null, putMap nests one ParamsMap in another,
 * and createDeviceStateInput fills a SimpleQueryInput through the same put. exportTo walks the
 * tree recursively, turning nested inputs and maps into LinkedHashMaps and lists into ArrayLists.
 */
package app.parcel;

import com.facebook.graphql.calls.GraphQlCallInput;
import com.lorletix.q4b.common.logging.Q4BDeviceStateInput;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The fields of one GraphQL input object; null values are left out. */
public final class ParamsMap {
  /**
   * Insertion ordered, so exports list fields in the order they were first put. Putting a key
   * again replaces its value but keeps its place.
   */
  private final Map<String, Object> values = new LinkedHashMap<>();

  public static void put(ParamsMap node, String key, Object value) {
    // A null value is dropped, so it never clears a value already stored under that key.
    if (value != null) {
      node.values.put(key, value);
    }
  }

  /** Nests child under key. */
  public void putMap(ParamsMap child, String key) {
    put(this, key, child);
  }

  /**
   * The device-state mutation input with its required fields set, and the collected locale, time
   * zone and provisioning state of state (its other fields are bound by the reporter).
   */
  public static GraphQlCallInput createDeviceStateInput(Q4BDeviceStateInput state, Double batteryLevel,
      String osVersion, int configVersion) {
    GraphQlCallInput input = new SimpleQueryInput();
    put(input.A03(), "battery_level", batteryLevel);
    put(input.A03(), "os_version", osVersion);
    // configVersion is boxed and so always stored, while a null battery level, OS version or state
    // field is left out.
    put(input.A03(), "config_version", configVersion);
    put(input.A03(), "locale", state.getLocale());
    put(input.A03(), "timezone", state.getTimezone());
    put(input.A03(), "provisioning_state", state.getProvisioningState());
    return input;
  }

  /** Copies the fields into out as plain maps and lists. */
  public void exportTo(Map<String, Object> out) {
    for (Map.Entry<String, Object> entry : values.entrySet()) {
      out.put(entry.getKey(), export(entry.getValue()));
    }
  }

  private static Object export(Object value) {
    // A call input is unwrapped first, so its map is exported like any nested ParamsMap. Values of
    // any other type are returned as they are, not copied.
    if (value instanceof GraphQlCallInput) {
      value = ((GraphQlCallInput) value).A03();
    }
    if (value instanceof ParamsMap) {
      Map<String, Object> map = new LinkedHashMap<>();
      ((ParamsMap) value).exportTo(map);
      return map;
    }
    if (value instanceof List) {
      List<Object> list = new ArrayList<>();
      for (Object element : (List<?>) value) {
        list.add(export(element));
      }
      return list;
    }
    return value;
  }
}
