/*
 * Writes a link config's enabled flag into PreferencesManager, keyed by the config's lowercased
 * name. updateLinkConfig first reads the stored value. It writes only when that read succeeded and
 * the stored value differs from the requested one, and it logs each outcome.
 */
package com.lorletix.oemconfig.link

import android.annotation.TargetApi
import android.app.Application
import android.os.Build
import app.parcel.BindingKey
import app.parcel.Log2
import app.parcel.ScopedInjectionDelegate
import com.facebook.inject.BindAs
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.os.PreferencesManager
import java.util.Locale

private val TAG = "LinkConfigUpdater"

@ScopedOn(Application::class)
@TargetApi(Build.VERSION_CODES.N)
@BindAs(LinkConfigUpdater::class)
class PreferenceManagerLinkConfigUpdater @Inject constructor() : LinkConfigUpdater {

  val preferencesManager: PreferencesManager by
      ScopedInjectionDelegate.create(BindingKey.PREFERENCES_MANAGER)

  override fun updateLinkConfig(linkConfig: LinkConfig, enabled: Boolean) {
    // Locale.ROOT keeps the lowercasing independent of the device locale; for example, a
    // LinkConfig named FOO_BAR maps to the key foo_bar.
    val linkName = linkConfig.name.lowercase(Locale.ROOT)
    Log2.debug(TAG, "updateLinkCompanion. Attempting Lookup of PreferenceManager...")
    val linkConfigResult = preferencesManager.getBoolean(linkName)
    val lookupSucceeded: Boolean = linkConfigResult.first
    // the stored value is only meaningful when the lookup succeeded
    val currentValue: Any? = if (lookupSucceeded) linkConfigResult.second else "Unknown"

    // Returns without writing in two cases. The first is a failed lookup, where currentValue is
    // the string "Unknown", which never equals a Boolean. The second is a stored value that
    // already matches, for example stored true with enabled true.
    if (!lookupSucceeded || currentValue == enabled) {
      Log2.info(
          TAG,
          "updateLinkCompanion. Unable to set '$linkName': Current Value $currentValue Setting: $enabled",
      )
      return
    }

    Log2.info(
        TAG,
        "updateLinkCompanion. Attempting set '$linkName': Current Value $currentValue Setting: $enabled",
    )
    // Reached only after a successful lookup that found a different value, so each call writes at
    // most once.
    preferencesManager.set(linkName, enabled)

    Log2.debug(TAG, "updateLinkCompanion. Set '$linkName' : Value Set: $enabled")
  }
}
