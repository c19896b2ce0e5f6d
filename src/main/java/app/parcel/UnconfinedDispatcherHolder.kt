/*
 * Exposes Dispatchers.Unconfined as a constant for Java callers.
 */
package app.parcel

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The unconfined dispatcher. */
object UnconfinedDispatcherHolder {
  @JvmField val DISPATCHER: CoroutineDispatcher = Dispatchers.Unconfined
}
