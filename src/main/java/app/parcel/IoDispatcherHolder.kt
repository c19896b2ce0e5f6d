/*
 * One shared CoroutineScopeFactory built over Dispatchers.IO.
 */
package app.parcel

import kotlinx.coroutines.Dispatchers

/** The IO dispatcher, as a scope factory. */
object IoDispatcherHolder {
  @JvmField val DISPATCHER: CoroutineScopeFactory = CoroutineScopeFactory(Dispatchers.IO)
}
