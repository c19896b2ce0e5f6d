/*
 * Gathers the DI entry points. inject, lazy and lazyInstance return a new LazyProvider for key,
 * while getInstance and getInstanceInContext go straight to DiRegistry and resolve during the
 * call.
 */
package app.parcel

/** DI lookups: lazy delegates and direct instances. */
object Injector {
  @JvmStatic fun <T> inject(key: Int): LazyProvider<T> = LazyProvider(key)

  @JvmStatic fun <T> lazy(key: Int): LazyProvider<T> = LazyProvider(key)

  @JvmStatic fun <T> lazyInstance(key: Int): LazyProvider<T> = LazyProvider(key)

  @JvmStatic fun <T> getInstance(key: Int): T = DiRegistry.getInstance(key)

  /** The binding built for [context]: that context is what a context binding gives inside it. */
  @JvmStatic fun <T> getInstanceInContext(key: Int, scope: DiComponent?, context: android.content.Context?, arg: Any?): T =
      DiRegistry.getInstance(key, scope, context, arg)
}
