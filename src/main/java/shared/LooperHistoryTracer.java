/*
 * Receives each message's dispatch duration and whether it threw, from HistoryLooperObserver
 * whenever a tracer is set.
 */
package shared;

/** Optional trace hook of a looper history. */
public interface LooperHistoryTracer {
  void record(long durationMillis, boolean threw);
}
