/*
 * Holds a concurrent map from long keys to quicklog events, created through CollectionUtils2, for
 * sharing across threads.
 */
package app.parcel;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.quicklog.QuickEventImpl;

import java.util.concurrent.ConcurrentHashMap;

@Nullsafe(Nullsafe.Mode.LOCAL)
public final class ActiveEventMap {
  public ActiveEventMap() {}

  public final ConcurrentHashMap<Long, QuickEventImpl> events = CollectionUtils2.newConcurrentHashMap();
}
