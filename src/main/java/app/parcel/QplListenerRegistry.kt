/*
 * Keeps the listener set a QPL logger notifies and merges the listeners queued in pendingListeners
 * into it once a logger attaches.
 */
package app.parcel

import com.facebook.quicklog.QuickPerformanceLogger

/** The QPL listeners; listeners added before a logger exists wait in pendingListeners. */
class QplListenerRegistry(listeners: List<QplListener>) {
  @JvmField var logger: QuickPerformanceLogger? = null
  @JvmField val pendingListeners: MutableList<QplListener> = ArrayList()
  /**
   * Starts with the constructor's listeners only; its other parts are null and are copied forward
   * by attach.
   */
  @JvmField var listenerSet = QplListenerSet(listeners.toTypedArray(), null, null, null, null, null, null)

  /** Called when a logger is built over this registry: pending listeners join the set. */
  @Synchronized
  fun attach(qpl: QuickPerformanceLogger) {
    logger = qpl
    if (pendingListeners.isNotEmpty()) {
      val current = listenerSet
      // A new set replaces the old one instead of changing it, so code still holding the old set
      // sees its array unchanged; pending listeners go after the existing ones.
      listenerSet =
          QplListenerSet(
              (current.listeners ?: emptyArray()) + pendingListeners,
              null, current.gks, current.clock, null, current.eventSink, current.stats)
      // Cleared so that a later attach does not add the same listeners a second time.
      pendingListeners.clear()
    }
  }
}
