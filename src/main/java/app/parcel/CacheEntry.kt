/*
 * Both times come from one nanoTime read, so a 60 s TTL (60_000_000_000 ns) puts expiresAt exactly
 * that far past the initial lastAccess.
 */
package app.parcel

/** A cached value that lives [ttlNanos] from now, with the time it was last read. */
class CacheEntry<T>(@JvmField val value: T, ttlNanos: Long) {
  @JvmField var lastAccess: Long = System.nanoTime()
  @JvmField val expiresAt: Long = lastAccess + ttlNanos
}
