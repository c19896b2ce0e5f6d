/*
 * Holds the default component allow list, which is empty and read-only.
 */
package app.parcel

/** Component class names allowed by default; none until configuration supplies them. */
object WhitelistDefaults {
  @JvmField val components: List<String> = emptyList()
}
