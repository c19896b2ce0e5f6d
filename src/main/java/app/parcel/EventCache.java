/*
 * Holds a concurrent map from long keys to MarkerInfo records, built by CollectionUtils2, for
 * lookups shared across threads.
 */
package app.parcel;

import com.facebook.infer.annotation.Nullsafe;

import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
@Nullsafe(Nullsafe.Mode.LOCAL)
public final class EventCache {
  public EventCache() {}

  public final ConcurrentHashMap<Long, MarkerInfo> cache = CollectionUtils2.newConcurrentHashMap();
}
