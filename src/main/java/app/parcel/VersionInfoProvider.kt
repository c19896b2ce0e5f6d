/*
 * Reads this app's version name from its own package info.
 */
package app.parcel

import android.content.Context
import android.content.pm.PackageManager

/** This app's version, read from its package. */
class VersionInfoProvider(private val context: Context) {
  /** The version name, or null when the package cannot be read. */
  val versionName: String?
    get() =
        try {
          // Reads again on every access, with nothing cached. A manifest without a version name
          // gives null here too.
          context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
          null
        }
}
