/*
 * Logs each marker event's ids, duration and annotations, using its own name as the tag.
 */
package app.parcel

/** Logs every finished marker at debug level. */
class DefaultQplListener(unused: Int) : QplListener() {
  override fun onMarkerEvent(event: QplEvent) {
    Log2.d(getName(), "marker %d action %d took %d ms %s", event.markerId, event.actionId, event.durationMs, event.annotations)
  }

  override fun getName(): String = "DefaultQplListener"
}
