/*
 * Reads the environment package names and boot home world ids from PreferencesManager,
 * substituting the companion defaults when nothing is stored. The class is application-scoped and
 * built by injection. PreferencesManager and PackageManager come through LazyInjection delegates
 * keyed by BindingKey, while appContext is taken when the instance is constructed.
 * isEnvironmentInstalled looks up both resolved packages, and getBootHomeWorldId picks the MR or
 * VR world id.
 */
package com.lorletix.q4b.common.virtualenvironment

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import app.parcel.AndroidUtils
import app.parcel.BindingKey
import app.parcel.LazyInjection
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import horizonosx.preferences.PreferencesManager

@ScopedOn(Application::class)
class VirtualEnvironmentCommonUtils
@Inject
constructor() {

  val appContext: Context = AndroidUtils.getApplicationContext()
  private val preferencesManager: PreferencesManager by LazyInjection.of(BindingKey.PREFERENCES_MANAGER)
  val packageManager: PackageManager by LazyInjection.of(BindingKey.PACKAGE_MANAGER)

  /** Returns true when both the footprint and the vista environment packages are installed. */
  fun isEnvironmentInstalled(): Boolean =
      try {
        // Footprint is checked first. A missing package makes getPackageInfo throw
        // NameNotFoundException, which skips the vista check and yields false. Only that exception
        // is caught, so any other failure propagates.
        packageManager.getPackageInfo(
            preferencesManager.getStringPair(ENVIRONMENT_HMS_FOOTPRINT_PACKAGE_NAME).second
                ?: ENVIRONMENT_DEFAULT_FOOTPRINT_PACKAGE_NAME,
            0,
        )

        packageManager.getPackageInfo(
            preferencesManager.getStringPair(ENVIRONMENT_HMS_VISTA_PACKAGE_NAME).second
                ?: ENVIRONMENT_DEFAULT_VISTA_PACKAGE_NAME,
            0,
        )
        true
      } catch (e: PackageManager.NameNotFoundException) {
        false
      }

  /**
   * The home world to boot into: the stored MR world when passthrough is on by default, else the
   * stored VR world, each falling back to its default id.
   */
  fun getBootHomeWorldId(isPassthroughEnabled: Boolean): String =
      if (isPassthroughEnabled) {
        // With passthrough on and nothing stored under the MR key, the result is
        // ENVIRONMENT_DEFAULT_MR_HOME_WORLD_ID, and the VR key is never read.
        preferencesManager.getStringPair(ENVIRONMENT_HMS_MR_HOME_WORLD_ID).second
            ?: ENVIRONMENT_DEFAULT_MR_HOME_WORLD_ID
      } else {
        preferencesManager.getStringPair(ENVIRONMENT_HMS_VR_HOME_WORLD_ID).second
            ?: ENVIRONMENT_DEFAULT_VR_HOME_WORLD_ID
      }

  companion object {
    const val TAG = "VirtualEnvironmentUtil"

    const val SYSTEM_FEATURE_MRNUX = "oculus.software.mrnux"

    /**
     * These are the keys passed to getStringPair, and each has a matching default below that is
     * used when the stored value is null.
     */
    const val ENVIRONMENT_HMS_FOOTPRINT_PACKAGE_NAME =
        "environment_hms_footprint_package_name"
    const val ENVIRONMENT_HMS_VISTA_PACKAGE_NAME = "environment_hms_vista_package_name"
    const val ENVIRONMENT_HMS_VR_HOME_WORLD_ID = "environment_hms_vr_home_world_id"
    const val ENVIRONMENT_HMS_MR_HOME_WORLD_ID = "environment_hms_mr_home_world_id"
    const val ENVIRONMENT_DEFAULT_FOOTPRINT_PACKAGE_NAME =
        "com.meta.shell.env.footprint.haven2025"
    const val ENVIRONMENT_DEFAULT_VISTA_PACKAGE_NAME = "com.meta.shell.env.vista.calming"
    const val ENVIRONMENT_DEFAULT_VR_HOME_WORLD_ID = "23962112766754633"
    const val ENVIRONMENT_DEFAULT_MR_HOME_WORLD_ID = "9351906201599529"
  }
}
