/*
 * Wraps an OS PreferencesManager as a string store that can be used in try-with-resources. store,
 * storage and the static getString all reach the same manager or the same get.
 */
package app.parcel

import android.content.Context
import horizonosx.preferences.PreferencesManager

/** A session on the OS preferences store, read and written as strings. */
class PinStore(@JvmField val preferences: PreferencesManager) : AutoCloseable {
  constructor(context: Context) : this(PreferencesManager())

  /** The typed views of the OS store, as its own client names them. */
  val store: PreferencesManager get() = preferences
  val storage: PreferencesManager get() = preferences

  /** The string stored under [key], or null. */
  fun get(key: String): String? = preferences.getString(key).second

  /**
   * A null value removes the key instead of storing null, so a later get returns null. The Boolean
   * is the manager's own result.
   */
  fun put(key: String, value: String?): Boolean =
      if (value == null) preferences.remove(key) else preferences.putString(key, value)

  fun remove(key: String): Boolean = preferences.remove(key)

  /** The OS client holds no per-session resource, so there is nothing to release. */
  override fun close() {}

  companion object {
    @JvmStatic fun getString(store: PinStore, key: String): Any? = store.get(key)
  }
}
