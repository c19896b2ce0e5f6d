/*
 * Turns finished quick events into JSON text and holds what a component provider is built with: a
 * metrics collector, an event filter and a listener registry. The gate and marker-name suppliers
 * are public and replaceable. They start as UNSET and as a supplier yielding null, so until one is
 * assigned toJson writes marker ids without names. sentMarkers is a concurrent set, so several
 * threads can add marker ids without extra locking.
 */
package app.parcel;

import com.facebook.common.util.TriState;
import com.facebook.quicklog.QuickEventImpl;
import com.facebook.quicklog.QuicklogNameProvider;

import common.ListenerRegistryWrapper;
import common.ProviderSpec;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Writes finished events as JSON when its gate (or the global QPL config) allows. */
public class ProviderEntry extends ComponentProvider implements ProviderSpec {
  public final MetricsCollector metrics;
  public final ProviderFilter filter;
  public final ListenerRegistryWrapper<?> registry;
  public LazySupplier<TriState> gate = () -> TriState.UNSET;
  public LazySupplier<QuicklogNameProvider> nameProvider = () -> null;
  public final Set<Integer> sentMarkers = ConcurrentHashMap.newKeySet();

  public ProviderEntry(
      MetricsCollector metrics, ProviderFilter filter, ListenerRegistryWrapper<?> registry) {
    this.metrics = metrics;
    this.filter = filter;
    this.registry = registry;
  }

  /** The event as JSON: marker id and name, action, duration, points and annotations. */
  public static String toJson(
      QuickEventImpl event, LazySupplier<QuicklogNameProvider> nameProvider, boolean indent) {
    // A null name provider only drops marker_name; every other key is still written.
    QuicklogNameProvider names = nameProvider.get();
    JSONObject json = new JSONObject();
    try {
      json.put("marker_id", event.getMarkerId());
      if (names != null) {
        json.put("marker_name", names.getMarkerName(event.getMarkerId()));
      }
      json.put("action_id", event.A0I);
      // Nanoseconds are truncated to milliseconds, not rounded: 1,999,999 ns becomes 1.
      json.put("duration_ms", TimeUnit.NANOSECONDS.toMillis(event.durationNanos));
      json.put("points", new JSONArray(event.points));
      JSONObject annotations = new JSONObject();
      for (Map.Entry<String, String> e : event.A0P.asMap().entrySet()) {
        annotations.put(e.getKey(), e.getValue());
      }
      json.put("annotations", annotations);
      return indent ? json.toString(2) : json.toString();
    } catch (JSONException e) {
      // If a put fails, the keys added so far come back as compact JSON, so callers always get a
      // string.
      return json.toString();
    }
  }
}
