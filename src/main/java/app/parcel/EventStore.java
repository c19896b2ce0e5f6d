/*
 * Keeps running events in a concurrent map under long keys. Lookups read the map directly, and the
 * unused and snapshot arguments do not change the result.
 */
package app.parcel;

import com.facebook.quicklog.QuickEventImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

/** The running events, by QuickEventLogger.toKey(markerId, instanceKey). */
public final class EventStore {
  /** The map of running events. */
  public static final class Cache {
    /**
     * Concurrent, so events can be added and read from several threads without external locking.
     */
    public final Map<Long, QuickEventImpl> map = new ConcurrentHashMap<>();
  }

  public final EventSource source;
  public final Cache cache = new Cache();

  public EventStore(EventSource source) {
    this.source = source;
  }

  @Nullable
  public QuickEventImpl getEvent(long key, @Nullable Object unused) {
    return cache.map.get(key);
  }

  public boolean hasEvent(long key, QuickLogSnapshot snapshot, @Nullable Object unused) {
    return cache.map.containsKey(key);
  }

  /** Whether the snapshot still has a dispatcher to call back for the event. */
  public static boolean matchesCallback(QuickEventImpl event, QuickLogSnapshot snapshot) {
    // Only checks that the snapshot has a reporter; the event itself is not examined.
    return snapshot.reporter != null;
  }
}
