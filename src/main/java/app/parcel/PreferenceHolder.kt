/*
 * One static set shared by all instances; CopyOnWriteArraySet allows iteration while the set is
 * being changed.
 */
package app.parcel

/** Holds the user's preferred language codes; empty when none are known. */
class PreferenceHolder(@JvmField val flags: Int) {
  companion object {
    @JvmField val sPreferredLanguageCodes: MutableSet<String> = java.util.concurrent.CopyOnWriteArraySet()
  }
}
