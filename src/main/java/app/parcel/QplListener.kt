/*
 * Adapts a marker listener to PerformanceProvider, so one object can take events by either route.
 */
package app.parcel

/** A QPL listener: gets the finished markers its filter accepts. */
abstract class QplListener : PerformanceProvider {
  open fun getMarkerFilter(): MarkerFilter? = MarkerFilter.DEFAULT

  abstract fun onMarkerEvent(event: QplEvent)

  abstract override fun getName(): String

  /** As a performance provider it takes quick events of the markers its filter accepts. */
  override fun onEvent(event: QuickEvent) {
    // A null filter rejects every event, and only the marker id is passed on; the other QplEvent
    // fields keep their defaults.
    if (getMarkerFilter()?.accepts(event.markerId) == true) {
      onMarkerEvent(QplEvent(event.markerId))
    }
  }
}
