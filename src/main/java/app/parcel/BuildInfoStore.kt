/*
 * Looks up build values stored as this app's manifest meta-data, with the version name kept as a
 * default.
 */
package app.parcel

import android.content.Context
import android.content.pm.PackageManager
import java.util.regex.Pattern

/** Build facts from the app's manifest meta-data; [fallbackValue] stands in for a missing one. */
class BuildInfoStore(private val context: Context, versionInfoProvider: VersionInfoProvider) {
  @JvmField val fallbackValue: String? = versionInfoProvider.versionName

  companion object {
    /** Epoch millis with a one-character suffix, e.g. "1700000000000L". */
    @JvmField val BUILD_TIME_PATTERN: Pattern = Pattern.compile("\\d+L")

    @JvmStatic
    fun readMetadata(store: BuildInfoStore, key: String, fallback: String?): String? =
        try {
          val context = store.context
          // Without GET_META_DATA, metaData comes back null. A missing bundle, a missing key or a
          // null value all fall through the elvis operator to fallback.
          context.packageManager
              .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
              .metaData
              ?.get(key)
              ?.toString() ?: fallback
        } catch (e: PackageManager.NameNotFoundException) {
          fallback
        }
  }
}
