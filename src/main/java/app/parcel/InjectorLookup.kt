/*
 * Resolves key at once through DiRegistry and returns the instance in the type the caller asks
 * for.
 */
package app.parcel

/** Key lookup for callers holding [BindingIds]. */
object InjectorLookup {
  @JvmStatic fun <T> getInstance(key: Int): T = DiRegistry.getInstance(key)
}
