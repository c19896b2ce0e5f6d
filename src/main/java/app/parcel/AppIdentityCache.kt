/*
 * Pairs a caller cache with a loader that turns a key's uid into a caller identity, or null while
 * the provider has no context.
 */
package app.parcel

import android.content.ContentProvider

/** Caches the identities of the callers of [provider]. */
class AppIdentityCache(private val provider: ContentProvider) {
  @JvmField val cache = CacheMap(0)

  /** Loads the identity of a caller. */
  @JvmField
  val loader: (CallerKey) -> CallerIdentity? = { key ->
    provider.context?.let { CallerIdentity.fromUid(it, key.uid, null) }
  }
}
