/*
 * Returns the same context it was constructed with on every call.
 */
package app.parcel

import android.content.Context

/** Supplies the context a logger was built with. */
class ContextSupplier(private val context: Context) {
  fun get(): Context = context
}
