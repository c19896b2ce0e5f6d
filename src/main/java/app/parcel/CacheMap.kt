/*
 * entries is a plain HashMap, so every read or write needs lock; barriers is concurrent and usable
 * without it. ttl is 60_000_000_000 ns.
 */
package app.parcel

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * A small expiring cache: [entries] read and written under [lock], [barriers] held by the thread
 * that loads a key.
 */
class CacheMap(unused: Int) {
  @JvmField val lock = ReentrantReadWriteLock()
  @JvmField val entries: MutableMap<Any, Any> = HashMap()
  @JvmField val barriers = ConcurrentHashMap<Any, Any>()
  /** How long an entry lives, in nanoseconds. */
  @JvmField val ttl: Long = TimeUnit.MINUTES.toNanos(1)
}
