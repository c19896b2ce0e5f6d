/*
 * Resolves the binding through DiRegistry on every get, using the stored context; the two null
 * arguments are passed unchanged.
 */
package support

import android.content.Context
import app.parcel.DiRegistry
import app.parcel.Provider

/** Provides the binding of [key] built for [context] (e.g. a system service of that context). */
class ContextInstanceProvider<T>(private val context: Context, private val key: Int) : Provider<T> {
  override fun get(): T = DiRegistry.getInstance(key, null, context, null)
}
