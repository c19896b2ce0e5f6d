/*
 * Launches block in the given scope with default context and start, and returns its Job.
 */
package app.parcel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts coroutines. */
object CoroutineLauncher {
  @JvmStatic
  fun launch(block: suspend CoroutineScope.() -> Unit, scope: CoroutineScope): Job = scope.launch(block = block)
}
