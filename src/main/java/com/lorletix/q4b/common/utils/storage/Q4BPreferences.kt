/*
 * Keeps Q4B service settings in a private SharedPreferences file behind an in-memory map. The
 * typed kiosk and travel-mode accessors all go through getPreference and setPreference, which
 * share that map. Writes go into the map at once and reach disk asynchronously. Reads check the
 * map first and cache whatever they load from disk. Construction also opens a PinStore on the
 * application context. The companion object holds the key names.
 */
package com.lorletix.q4b.common.utils.storage

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.parcel.AppContextHolder
import app.parcel.PinStore
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.q4b.common.virtualenvironment.preferences.VirtualEnvironmentPreferences

@ScopedOn(Application::class)
class Q4BPreferences @Inject constructor() : VirtualEnvironmentPreferences {
  /**
   * Lives only for this process; once a key is cached, later changes to the same file made outside
   * this class are not seen here.
   */
  private val cache: MutableMap<String, Any> = mutableMapOf()
  val prefs: SharedPreferences
  val preferencesManager: PinStore

  /**
   * Both the preferences file and the PinStore are built from the context that AppContextHolder
   * returns at construction time.
   */
  init {
    val context = AppContextHolder.get()
    prefs = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
    preferencesManager = PinStore(context.applicationContext)
  }

  /**
   * A key that was never written reads as -1 rather than null, because getPreference passes -1L as
   * the default. For example, before any session has started this returns -1.
   */
  fun getKioskSessionEndTime(): Long? {
    return getPreference<Long>(KIOSK_SESSION_END_TIME)
  }

  fun getKioskSessionStartTime(): Long? {
    return getPreference<Long>(KIOSK_SESSION_START_TIME)
  }
  fun setKioskTimeGap(value: Long) {
    setPreference(KIOSK_TIME_GAP, value)
  }

  fun getKioskTimeGap(): Long? = getPreference<Long>(KIOSK_TIME_GAP)

  fun setKioskSessionStartTime(value: Long) = setPreference(KIOSK_SESSION_START_TIME, value)

  fun setKioskSessionEndTime(value: Long) = setPreference(KIOSK_SESSION_END_TIME, value)

  /**
   * Unlike the Long getters, this one does return null for an unset key, because the String branch
   * passes null as its default.
   */
  fun getKioskEndSource(): String? = getPreference<String>(KIOSK_END_SOURCE)

  fun setKioskSessionEndSource(value: String) = setPreference(KIOSK_END_SOURCE, value)

  fun setTravelModeShouldOverride(value: Boolean) =
      setPreference(TRAVEL_MODE_SHOULD_OVERRIDE_KEY, value)

  // Reads a typed value, preferring the in-memory cache over SharedPreferences.
  private inline fun <reified T> getPreference(key: String): T? {
    // T is reified, so this cast is checked, and a cached value of another type stored under the
    // same key throws ClassCastException.
    var value = cache[key] as T?
    if (value == null) {
      // Only the String branch can yield null. The Int, Long, Boolean and Float branches return
      // -1, -1L, false and -1.0f for a missing key, and those defaults are then cached like stored
      // values.
      value =
          when (T::class) {
            String::class -> prefs.getString(key, null) as T?
            Int::class -> prefs.getInt(key, -1) as T?
            Long::class -> prefs.getLong(key, -1L) as T?
            Boolean::class -> prefs.getBoolean(key, false) as T?
            Float::class -> prefs.getFloat(key, -1.0f) as T?
            else -> return null
          }
      // A null String is not cached, so an unset String key is read from disk again on every call.
      if (value != null) {
        cache[key] = value
      }
    }
    return value
  }

  // Writes a typed value to both the in-memory cache and SharedPreferences.
  private inline fun <reified T : Any> setPreference(key: String, value: T) {
    // The cache is written first, so a following getPreference returns the new value even before
    // apply finishes its background write.
    cache[key] = value
    val editor =
        when (T::class) {
          String::class -> prefs.edit().putString(key, value as String)
          Int::class -> prefs.edit().putInt(key, value as Int)
          Long::class -> prefs.edit().putLong(key, value as Long)
          Boolean::class -> prefs.edit().putBoolean(key, value as Boolean)
          Float::class -> prefs.edit().putFloat(key, value as Float)
          else -> throw IllegalArgumentException("cache/preferences not implemented for this value")
        }
    // apply updates the in-memory SharedPreferences at once and writes to disk in the background
    // without reporting a result, unlike commit, which blocks and returns success.
    editor.apply()
  }

  companion object {
    /**
     * Name of the private SharedPreferences file opened in init.
     */
    const val PREFERENCES_FILE_NAME = "Q4BPreferences"
    /**
     * Of these keys, only the four kiosk keys and TRAVEL_MODE_SHOULD_OVERRIDE_KEY are used inside
     * this class. prefs is public, so the other keys can be read or written through it directly,
     * bypassing the cache.
     */
    const val CONFIG_VERSION_KEY = "q4bservice_config_version"
    const val MAX_COMPLETED_REMOTE_CONFIG_VERSION_KEY =
        "q4bservice_max_completed_remote_config_version"
    const val MDM_INTEGRATION_VERSION = "q4bservice_mdm_integration_version"
    const val IS_KIOSK_HOME_INSTALLED = "q4bservice_is_kiosk_home_installed"
    const val KIOSK_HOME_VERSION = "q4bservice_kiosk_home_version"
    const val KIOSK_HOME_VERSION_VALUE = "0.0.0.0.0"
    const val IS_OEMCONFIG_DECOUPLED = "q4b_mdm_is_oemconfig_decoupled"
    const val SOCIAL_CONTROL_APPLIED = "q4bservice_social_control_applied"
    const val APP_STORE_CONTROL_APPLIED = "q4bservice_appstore_control_applied"
    const val IS_WIFI_INSTALL_BLOCKED = "q4bservice_is_wifi_install_blocked"
    const val IS_CERT_INSTALL_BLOCKED = "q4bservice_is_cert_install_blocked"
    const val IS_FIRST_TIME_APP_SETUP_COMPLETE = "q4b_is_first_time_app_setup_complete"
    const val POST_PROVISIONING_COMPLETE = "post_provisioning_complete"
    const val SM_3P_SETUP_COMPLETE = "shared_mode_3p_setup_complete"
    const val IS_1P_MDM_SETUP_COMPLETE = "q4bservice_is_1p_mdm_setup_complete"
    const val ALLOWED_VPN_APP_HASHES = "allowed_vpn_app_hashes"
    const val CUSTOM_VIRTUAL_ENVIRONMENT_PACKAGE_NAME =
        "custom_virtual_environment_package_name"
    const val CUSTOM_VIRTUAL_ENVIRONMENT_FOOTPRINT_PACKAGE_NAME =
        "custom_virtual_environment_footprint_package_name"
    const val CUSTOM_VIRTUAL_ENVIRONMENT_VISTA_PACKAGE_NAME =
        "custom_virtual_environment_vista_package_name"
    const val CUSTOM_VIRTUAL_ENVIRONMENT_VR_WORLD_ID =
        "custom_virtual_environment_vr-world_id"

    const val MANAGED_DEVICE_PREF = "managed_device"
    const val PIN_COMPLIANCE_NOTIFICATON_ID = "q4bservice_pin_compliance_notification_id"
    const val ESCROW_HANDLE = "escrow_handle"
    const val OFFLINE_VPN_CONFIG = "offline_vpn_config"
    const val MANAGED_APPS_LAST_UPDATED_TIME = "mdm_managed_apps_last_updated_time"
    const val IS_Q4B_TEST_INSTANCE = "is_q4b_test_instance"
    const val DID_LAST_SYSTEM_UPDATE_FAIL = "did_last_system_update_fail"
    const val TRAVEL_MODE_SHOULD_OVERRIDE_KEY = "travel_mode_should_override"
    const val LAST_SYSTEM_BUILD_VERSION_INCREMENTAL_CRITICAL_APPS_UPDATED =
        "last_system_build_version_incremental_critical_apps_updated"
    const val DEVICE_POLICY_ACTIONS = "device_policy_actions"
    const val SYSTEM_UPDATE_IN_PROGRESS = "system_update_in_progress"
    const val KIOSK_SESSION_END_TIME = "kiosk_session_end_time"
    const val KIOSK_SESSION_START_TIME = "kiosk_session_start_time"
    const val KIOSK_TIME_GAP = "kiosk_time_gap"
    const val KIOSK_END_SOURCE = "kiosk_end_source"
  }
}
