/*
 * Singleton key; looking it up in a CoroutineContext yields the CoroutineName element.
 */
package app.parcel

import kotlin.coroutines.CoroutineContext

object CoroutineNameKey : CoroutineContext.Key<CoroutineName> {
}
