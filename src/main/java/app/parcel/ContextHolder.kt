/*
 * Wraps a value of any type; the static get reads AppContextHolder instead.
 */
package app.parcel

import android.content.Context

/** Holds one context-like [value]; [get] gives the process-wide application context. */
class ContextHolder<T>(@JvmField val value: T) {
  companion object {
    @JvmStatic fun get(): Context = AppContextHolder.getContext()
  }
}
