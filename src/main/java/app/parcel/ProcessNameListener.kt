/*
 * Marker listener that tags each event with the process name fixed at construction.
 */
package app.parcel

/** Adds the process name to each finished marker it sees. */
class ProcessNameListener(val processName: String) : QplListener() {
  override fun onMarkerEvent(event: QplEvent) {
    // getOrPut keeps any process name already annotated.
    event.annotations.getOrPut(PROCESS_NAME) { processName }
  }

  override fun getName(): String = "ProcessNameListener"

  companion object {
    const val PROCESS_NAME = "process_name"
  }
}
