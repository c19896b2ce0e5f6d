package com.lorletix.q4bservice.requiredapps

import android.app.Application
import android.os.Build
import app.parcel.BindingKey
import app.parcel.InjectionFactory
import app.parcel.Log2
import app.parcel.Provider
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.q4b.common.constants.Constants
import com.lorletix.q4b.common.utils.SystemUtils
import com.lorletix.q4b.common.utils.storage.Q4BPreferences

@ScopedOn(Application::class)
class RequiredAppsUtils @Inject constructor() {

  companion object {
    private val TAG = "${Constants.TAG_PREFIX}${RequiredAppsUtils::class.simpleName}"
  }

  /**
   * The preferences are obtained through the Q4B preferences binding key; the stored value lives
   * under the key written below.
   */
  private val preferencesProvider: Provider<Q4BPreferences> = InjectionFactory.get(BindingKey.Q4B_PREFERENCES)
  private val sysUtilsProvider: Provider<SystemUtils> = InjectionFactory.get(BindingKey.SYSTEM_UTILS)

  /** Whether the system build differs from the last one stored with critical app updates. */
  fun isSystemVersionChanged(): Boolean =
      preferencesProvider
          .get()
          .prefs
          .getLong("last_system_build_version_incremental_critical_apps_updated", 0L) !=
          sysUtilsProvider.get().getVersionIncremental()

  /** Stores the current incremental system build version as the last one with critical app updates. */
  fun setLastSystemVersionWithCriticalAppUpdates() {
    // Only resolves the system utilities provider; the returned value is not used.
    sysUtilsProvider.get()
    val version =
        try {
          // An incremental build string that is not purely numeric, such as one containing
          // letters, cannot be parsed, and 0 is stored instead.
          Build.VERSION.INCREMENTAL.toLong()
        } catch (e: NumberFormatException) {
          Log2.w(SystemUtils.TAG, "Couldn't convert Build.VERSION.INCREMENTAL to a long value")
          0L
        }
    // Uses apply, so the write is queued asynchronously and the method returns before it reaches
    // disk.
    preferencesProvider
        .get()
        .prefs
        .edit()
        .putLong("last_system_build_version_incremental_critical_apps_updated", version)
        .apply()
    Log2.d(TAG, "Set last system version with critical app updates to $version")
  }
}
