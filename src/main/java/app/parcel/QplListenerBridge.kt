/*
 * Routes each ended marker to the listeners of the registry's current set.
 */
package app.parcel

/** Hands finished markers to the listeners of a registry whose filters accept them. */
class QplListenerBridge(val registry: QplListenerRegistry?) {
  fun dispatch(event: QplEvent) {
    // Nothing is dispatched when there is no registry or no listener array, and a listener whose
    // filter is null is skipped.
    val listeners = registry?.listenerSet?.listeners ?: return
    for (listener in listeners) {
      if (listener.getMarkerFilter()?.accepts(event.markerId) == true) {
        listener.onMarkerEvent(event)
      }
    }
  }
}
