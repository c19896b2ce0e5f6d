/*
 * A single shared slot that stays null until code assigns a CacheMap.
 */
package app.parcel

/** The process-wide caller cache of the content providers. */
object CacheHolder {
  @JvmField var instance: CacheMap? = null
}
