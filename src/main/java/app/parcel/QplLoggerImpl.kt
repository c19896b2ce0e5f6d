/*
 * Times performance markers by id. markerStart records a start time, points and annotations gather
 * while the marker runs, and markerEnd removes the marker, builds a QplEvent with the elapsed time
 * and dispatches it through the bridge. Running markers live in a concurrent map, and each entry
 * is locked while its lists are read or written. Construction attaches this logger to the bridge's
 * registry, which merges in any pending listeners.
 */
package app.parcel

import com.facebook.common.time.AwakeTimeSinceBootClock
import com.facebook.quicklog.QuickPerformanceLogger
import com.facebook.quicklog.QuickPerformanceLoggerGKs
import java.util.concurrent.ConcurrentHashMap

/**
 * The process's QPL logger: times markers by [clock] and, when one ends, hands it to the
 * listeners through [listenerBridge]. Does nothing unless [enabled].
 */
class QplLoggerImpl(
    honeyClientLoggerProvider: Any?,
    unused: Any?,
    val userIdSupplier: QplUserIdSupplier,
    val clock: AwakeTimeSinceBootClock,
    val markerConfig: QplConfig,
    val appStateSupplier: QplAppStateSupplier,
    val backgroundSupplier: QplBackgroundSupplier,
    val listenerBridge: QplListenerBridge,
    unused2: Any?,
    unused3: Any?,
    val pluginSupplier: ListSupplier<DefaultQplPlugin>,
    unused4: Any?,
    val decoratorSupplier: ListSupplier<Any>,
    val gks: QuickPerformanceLoggerGKs?,
    val configSupplier: QplConfigSupplier,
    val samplingSupplier: QplSamplingSupplier,
    val debugSupplier: QplDebugSupplier,
    val triggerSupplier: QplTriggerSupplier,
    unused5: Any?,
    val eventSink: QplEventSink,
    val enabled: Boolean,
) : QuickPerformanceLogger {

  private class Running(val startMs: Long) {
    val points = ArrayList<String>()
    val annotations = LinkedHashMap<String, String>()
  }

  private val running = ConcurrentHashMap<Int, Running>()

  init {
    listenerBridge.registry?.attach(this)
  }

  /**
   * Returns a copy, so callers can iterate over it while markers start and end.
   */
  fun runningMarkers(): Set<Int> = HashSet(running.keys)

  override fun markerStart(markerId: Int) {
    if (enabled) {
      // Starting an id that is already running replaces its entry and drops the points and
      // annotations gathered so far.
      running[markerId] = Running(clock.now())
    }
  }

  override fun markerPoint(markerId: Int, name: String) {
    // Points and annotations for an id that is not running are silently dropped, and so is
    // everything when the logger is disabled.
    running[markerId]?.let { synchronized(it) { it.points.add(name) } }
  }

  override fun markerAnnotate(markerId: Int, key: String, value: String) {
    running[markerId]?.let { synchronized(it) { it.annotations[key] = value } }
  }

  override fun markerAnnotate(markerId: Int, key: String, value: Array<String>) {
    // The array is stored as one string: a and b become "[a,b]".
    markerAnnotate(markerId, key, value.joinToString(",", "[", "]"))
  }

  override fun markerEnd(markerId: Int, actionId: Short) {
    // remove makes ending happen only once; a second markerEnd for the same id returns here.
    val marker = running.remove(markerId) ?: return
    val event =
        synchronized(marker) {
          QplEvent(markerId, actionId, clock.now() - marker.startMs, ArrayList(marker.points)).also {
            it.annotations.putAll(marker.annotations)
          }
        }
    // Dispatch runs outside the marker lock, on the thread that called markerEnd.
    listenerBridge.dispatch(event)
  }
}
