/*
 * Exposes one shared dispatcher wrapping Dispatchers.Default under two names.
 */
package app.parcel

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The default dispatcher, as a scope factory. */
object CoroutineScopes {
  @JvmField val DEFAULT_DISPATCHER: CoroutineScopeFactory = CoroutineScopeFactory(Dispatchers.Default)

  /**
   * Must stay below DEFAULT_DISPATCHER, whose already initialized value it reuses.
   */
  @JvmField val DISPATCHER: CoroutineDispatcher = DEFAULT_DISPATCHER
}
