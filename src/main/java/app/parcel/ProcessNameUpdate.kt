/*
 * A suspend function object that, when invoked in a coroutine, annotates every marker the logger
 * is currently running with the listener's process name.
 */
package app.parcel

import com.facebook.quicklog.QuickPerformanceLogger
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Puts the listener's process name on the markers the logger is already running. */
class ProcessNameUpdate(
    val logger: QuickPerformanceLogger?,
    private val completion: Continuation<Unit>?,
    val listener: ProcessNameListener,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Does nothing when the logger is null or not a QplLoggerImpl.
    val qpl = logger as? QplLoggerImpl ?: return
    for (markerId in qpl.runningMarkers()) {
      qpl.markerAnnotate(markerId, ProcessNameListener.PROCESS_NAME, listener.processName)
    }
  }
}
