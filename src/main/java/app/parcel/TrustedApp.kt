package app.parcel

import android.content.Context

/** An app allowed to call a protected component. */
interface TrustedApp {
  /** Whether the installed package [packageName] is this app. */
  fun matches(context: Context, packageName: String): Boolean
}
