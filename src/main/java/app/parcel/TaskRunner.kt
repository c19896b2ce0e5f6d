/*
 * Runs work in three ways. It can post to the Default dispatcher, launch into a given scope, or
 * block the caller until a coroutine finishes.
 */
package app.parcel

import java.lang.Runnable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.launch

/** Runs work off the calling thread, in a scope, or blocking on a component's context. */
object TaskRunner {
  /** Runs [runnable] on the default background dispatcher. */
  @JvmStatic fun execute(runnable: Runnable) = Dispatchers.Default.asExecutor().execute(runnable)

  /**
   * Returns the Job at once, and cancelling the scope cancels the job. runBlocking below instead
   * blocks the calling thread until block completes.
   */
  @JvmStatic
  fun launch(block: suspend CoroutineScope.() -> Unit, scope: CoroutineScope): Job = scope.launch(block = block)

  /** Runs [block] in [component]'s context and waits for it. */
  @JvmStatic
  fun runBlocking(block: suspend CoroutineScope.() -> Unit, component: CoroutineComponent) =
      kotlinx.coroutines.runBlocking(component.coroutineContext, block)
}
