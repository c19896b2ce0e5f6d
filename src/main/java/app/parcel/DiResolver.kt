/*
 * Every lookup here calls DiRegistry with no scope, context or argument, so it resolves against
 * the current injector.
 */
package app.parcel

/** Key lookups; all go through [DiRegistry]. */
object DiResolver {
  @JvmStatic fun <T> get(key: Int): T = DiRegistry.getInstance(key)

  @JvmStatic fun <T> resolve(key: Int): T = DiRegistry.getInstance(key)

  @JvmStatic fun <T> getInstance(key: Int): T = DiRegistry.getInstance(key)

  /** The bound instance (not a provider of it). */
  @JvmStatic fun <T> getProvider(key: Int): T = DiRegistry.getInstance(key)
}
