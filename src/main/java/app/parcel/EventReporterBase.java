/*
 * Keeps the listener array and the event sink; the masks pick listeners by their index in the
 * array.
 */
package app.parcel;

import javax.annotation.Nullable;

/** Holds the listeners of an event reporter and says which of them get a marker. */
public abstract class EventReporterBase extends QuickEventDispatcher {
  @Nullable public final PerformanceProvider[] listeners;
  public final EventSink eventSink;

  protected EventReporterBase(
      @Nullable PerformanceProvider[] listeners, @Nullable Object unused, EventSink eventSink) {
    this.listeners = listeners;
    this.eventSink = eventSink;
  }

  /** Bit i set for every listener i (up to 64); every listener gets every marker. */
  public long listenerMask(int markerId) {
    int n = listeners == null ? 0 : Math.min(listeners.length, 64);
    // 1L << 64 wraps to 1 in Java, so 64 listeners take -1, which has all bits set. With 3
    // listeners the mask is (1 << 3) - 1 = 0b111.
    return n == 64 ? -1L : (1L << n) - 1;
  }

  /**
   * The instance key is ignored.
   */
  public long listenerMask(int markerId, int instanceKey) {
    return listenerMask(markerId);
  }
}
