/*
 * A fun interface, so a Kotlin lambda taking a context and a package name can implement it.
 */
package app.parcel

import android.content.Context

/** Decides whether an installed package may call. */
fun interface Matcher {
  fun matches(context: Context, packageName: String): Boolean
}
