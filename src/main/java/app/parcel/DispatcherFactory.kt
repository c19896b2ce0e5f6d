/*
 * Wraps coroutine contexts into scopes. scopeOf and create are identical, and CoroutineScope adds
 * a Job when the context has none.
 */
package app.parcel

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** Makes coroutine scopes. */
object DispatcherFactory {
  @JvmStatic fun scopeOf(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

  @JvmStatic fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

  /** A scope on the main thread whose children fail independently. */
  @JvmStatic fun mainScope(): CoroutineScope = MainScope()
}
