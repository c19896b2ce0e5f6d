/*
 * The defaults let callers build an event from the marker id alone, and annotations keep insertion
 * order.
 */
package app.parcel

/** A finished QPL marker as listeners get it. */
class QplEvent(
    val markerId: Int,
    val actionId: Short = 0,
    val durationMs: Long = 0,
    val points: List<String> = emptyList(),
) {
  val annotations: MutableMap<String, String> = LinkedHashMap()
}
