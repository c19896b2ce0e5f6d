/*
 * Presents DI bindings as a read-only Set. Each id is looked up through DiRegistry only when size
 * or iteration first needs the set, under Kotlin's synchronized lazy, and an object that is
 * already in the set adds nothing.
 */
package app.parcel

/** The set of the objects bound under [ids], built in [scope] on first use, in id order. */
class IndexedBinding<T>(private val scope: DiComponent?, private val ids: IntArray) : AbstractSet<T>() {
  private val items: Set<T> by lazy {
    ids.mapTo(LinkedHashSet()) { DiRegistry.getInstance<T>(it, scope, null, null) }
  }

  override val size: Int
    get() = items.size

  override fun iterator(): Iterator<T> = items.iterator()
}
