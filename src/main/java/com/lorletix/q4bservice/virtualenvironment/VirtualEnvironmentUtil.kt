package com.lorletix.q4bservice.virtualenvironment

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.PersistableBundle
import app.parcel.BindingKey
import app.parcel.InjectDelegates
import app.parcel.Log2
import app.parcel.Preconditions2
import app.parcel.Provider
import com.facebook.ultralight.Inject
import com.lorletix.q4b.common.logging.EventType
import com.lorletix.q4b.common.logging.PolicyMgmtLogger
import com.lorletix.q4b.common.virtualenvironment.VirtualEnvironmentCommonUtils
import com.lorletix.q4b.common.virtualenvironment.logging.VirtualEnvironmentLogger
import org.json.JSONObject

/**
 * Each collaborator is held as a delegate from InjectDelegates.create and resolved through
 * Provider inside the method that uses it, so no method depends on another having resolved it
 * first.
 */
class VirtualEnvironmentUtil @Inject constructor() {

  /**
   * Supplies the package for the receiver's ComponentName and the context for scheduling the
   * notification job.
   */
  private val appContext = Preconditions2.getAppContext()

  private val preferencesDelegate = InjectDelegates.create(BindingKey.PREFERENCES)

  private val loggerDelegate = InjectDelegates.create(BindingKey.LOGGER)

  private val preferencesManagerDelegate = InjectDelegates.create(BindingKey.PREFERENCES_MANAGER)

  private val packageManagerDelegate = InjectDelegates.create(BindingKey.PACKAGE_MANAGER)

  private val virtualEnvironmentCommonUtilsDelegate =
      InjectDelegates.create(BindingKey.VIRTUAL_ENVIRONMENT_COMMON_UTILS)

  /** Report download completion events. */
  fun reportDownloadCompleted() {
    // The footprint comes from the key that selectVirtualEnvironment fills; a null value is
    // reported as an empty string rather than omitted.
    val logger: VirtualEnvironmentLogger = Provider.resolve(loggerDelegate)
    val footprint = Provider.pinStore(preferencesManagerDelegate)
      .get(ENVIRONMENT_DEFAULT_FOOTPRINT)
    val extras = JSONObject()
    for ((key, value) in
        mapOf(
            "ve_event_type" to "MDM_VE_DOWNLOAD_COMPLETED",
            "ve_setup_complete_default_virtual_environment" to (footprint ?: ""),
        )) {
      // Every value in the map is a String, so the JSON extras carry only string fields.
      extras.put(key, value)
    }
    (logger as PolicyMgmtLogger).getEventLogger()
        .logEvent(
            logger
                .getEventLogger()
                .createEventWithExtras(EventType.MDM_VE_DOWNLOAD_COMPLETED, extras))
  }

  /**
   * Applies the custom virtual environment saved in shared preferences and travels to its home
   * world.
   *
   * Does nothing if the world id, footprint or vista package name is missing.
   */
  fun selectVirtualEnvironment() {
    Log2.d(TAG, "selectVirtualEnvironment")

    // These are the three values staged by updateVirtualEnvironmentConfig; they are read before
    // anything is written so a partial set can be rejected.
    val vrWorldId =
        Provider.sharedPreferences(this).getString("custom_virtual_environment_vr-world_id", null)
    val footPrintPackageName =
        Provider.sharedPreferences(this)
            .getString("custom_virtual_environment_footprint_package_name", null)
    val vistaPackageName =
        Provider.sharedPreferences(this)
            .getString("custom_virtual_environment_vista_package_name", null)

    // All three must be present; if any is missing, the pin store, shared preferences and receiver
    // state are left exactly as they were.
    if (vrWorldId == null || footPrintPackageName == null || vistaPackageName == null) {
      Log2.w(TAG, "selectVirtualEnvironment() footprint or vista package name is null")
      return
    }

    // The previous selection is cleared, so a later reportSetupCompleted sends an empty selected
    // environment unless something writes this key again.
    Provider.pinStore(preferencesManagerDelegate).remove(ENVIRONMENT_SELECTED)

    Provider.pinStore(preferencesManagerDelegate)
        .put(ENVIRONMENT_HOME_WORLD_ID, vrWorldId)

    Provider.pinStore(preferencesManagerDelegate)
        .put(
            ENVIRONMENT_DEFAULT_FOOTPRINT,
            ENVIRONMENT_PATH_SCHEME +
                footPrintPackageName +
                ENVIRONMENT_PATH_URI)

    Provider.pinStore(preferencesManagerDelegate)
        .put(
            ENVIRONMENT_DEFAULT_VISTA,
            ENVIRONMENT_PATH_SCHEME +
                vistaPackageName +
                ENVIRONMENT_PATH_URI)

    // The vista path is stored twice, as the default vista and as the selected vista, with
    // identical values.
    Provider.pinStore(preferencesManagerDelegate)
        .put(
            ENVIRONMENT_VISTA_SELECTED,
            ENVIRONMENT_PATH_SCHEME +
                vistaPackageName +
                ENVIRONMENT_PATH_URI)

    // The staged keys are cleared only after the pin store is written, so a repeat call finds them
    // null and returns early; apply() commits the removal asynchronously.
    val preferences = Provider.sharedPreferences(this)
    val editor = preferences.edit()
    editor.remove("custom_virtual_environment_vr-world_id")
    editor.remove("custom_virtual_environment_footprint_package_name")
    editor.remove("custom_virtual_environment_vista_package_name")
    editor.apply()

    // Reverses the enable done in updateVirtualEnvironmentConfig once the staged configuration has
    // been consumed.
    setVirtualEnvironmentSetupReceiverEnabled(false)

    // travel to the selected home world
    val virtualEnvironmentCommonUtils: VirtualEnvironmentCommonUtils =
        Provider.resolve(virtualEnvironmentCommonUtilsDelegate)
    Log2.i(TAG, "travelToWorld(worldId = $vrWorldId)")
    // The explicit class name targets one broadcast receiver in the shell package; worldId carries
    // the staged world ID.
    val intent = Intent("com.lorletix.vrshell.intent.action.SHOW_TRAVEL_PATHWAY")
    intent.setClassName("com.lorletix.vrshell", "com.lorletix.vrshell.TravelPathwayBroadcastReceiver")
    intent.putExtra("worldId", vrWorldId)
    // Sent through the common utils' context rather than this class's appContext field.
    virtualEnvironmentCommonUtils.appContext.sendBroadcast(intent)
  }

  /**
   * Reads virtual environments config from bundle and saves them in preferences.
   *
   * Missing fields fall back to the defaults. The values are stored for the common utils and the
   * following info is saved in shared preferences, to be applied by [selectVirtualEnvironment]:
   *
   * 1. vr-world_id: the resolved home world to travel to.
   * 2. footprintPackageName: the footprint package.
   * 3. vistaPackageName: the vista package.
   *
   * @param virtualEnvironmentConfigBundle key value paired bundle to describe configs
   * @param isSharedMode when true, [isPassthrough] picks the home world instead of the MR feature
   * @param isPassthrough when [isSharedMode] is true, selects the MR home world
   */
  fun updateVirtualEnvironmentConfig(
      virtualEnvironmentConfigBundle: PersistableBundle?,
      isSharedMode: Boolean,
      isPassthrough: Boolean,
  ) {
    Log2.d(TAG, "updateVirtualEnvironmentConfig")

    // With a null bundle nothing is stored, the receiver state is unchanged, no job is scheduled
    // and no event is logged.
    if (virtualEnvironmentConfigBundle == null) {
      Log2.w(TAG, "updateVirtualEnvironmentConfig() " + "virtualEnvironmentConfigBundle is null")
      return
    }

    // The defaults apply only when a key is absent or null; an empty string in the bundle is kept
    // as is.
    val footprintPackageName =
        virtualEnvironmentConfigBundle.getString("footprintPackageName")
            ?: ENVIRONMENT_DEFAULT_FOOTPRINT_PACKAGE_NAME

    val vistaPackageName =
        virtualEnvironmentConfigBundle.getString("vistaPackageName")
            ?: ENVIRONMENT_DEFAULT_VISTA_PACKAGE_NAME

    val mrHomeWorldId =
        virtualEnvironmentConfigBundle.getString("mrHomeWorldId")
            ?: ENVIRONMENT_DEFAULT_MR_HOME_WORLD_ID

    val vrHomeWorldId =
        virtualEnvironmentConfigBundle.getString("vrHomeWorldId")
            ?: ENVIRONMENT_DEFAULT_VR_HOME_WORLD_ID

    val virtualEnvironmentCommonUtils: VirtualEnvironmentCommonUtils =
        Provider.resolve(virtualEnvironmentCommonUtilsDelegate)
    // In shared mode, the caller's isPassthrough flag decides. Otherwise the device's
    // "oculus.software.mrnux" system feature decides between the MR and VR home world.
    val useMrHomeWorld =
        if (isSharedMode) {
          isPassthrough
        } else {
          virtualEnvironmentCommonUtils.packageManager.hasSystemFeature("oculus.software.mrnux")
        }
    val resolvedHomeWorldId =
        if (useMrHomeWorld) {
          mrHomeWorldId
        } else {
          vrHomeWorldId
        }

    Log2.i(
        TAG,
        "mrWorldId: $mrHomeWorldId, vrWorldId: $vrHomeWorldId, , resolvedWorldId: $resolvedHomeWorldId, footprintPackageName: $footprintPackageName, $vistaPackageName",
    )

    // Both world IDs are recorded here whichever one was resolved; only the shared-preference
    // staging below carries the resolved choice.
    val pinStore =
        Provider.commonUtilsPinStore(virtualEnvironmentCommonUtilsDelegate)
    pinStore.put("environment_hms_footprint_package_name", footprintPackageName)

    pinStore.put("environment_hms_vista_package_name", vistaPackageName)

    pinStore.put("environment_hms_mr_home_world_id", mrHomeWorldId)

    pinStore.put("environment_hms_vr_home_world_id", vrHomeWorldId)

    val preferences = Provider.sharedPreferences(this)
    val editor = preferences.edit()
    // Only the resolved world ID is staged, and it is the one selectVirtualEnvironment later
    // travels to.
    editor.putString("custom_virtual_environment_vr-world_id", resolvedHomeWorldId)
    editor.putString("custom_virtual_environment_footprint_package_name", footprintPackageName)
    editor.putString("custom_virtual_environment_vista_package_name", vistaPackageName)
    editor.apply()

    // The receiver stays enabled until selectVirtualEnvironment successfully consumes the staged
    // keys.
    setVirtualEnvironmentSetupReceiverEnabled(true)
    // The packages named above are downloaded now: the notification job follows that download.
    VirtualEnvironmentNotificationService.schedule(appContext)

    // Runs only on the success path, after storage, receiver enabling and scheduling.
    logVirtualEnvironmentEnabled()
  }

  /** Report setup completion events. */
  fun reportSetupCompleted(source: DownloadCompleteSource) {
    // Both values come from the preferences-manager pin store; after selectVirtualEnvironment the
    // selected value is usually absent and reported as an empty string.
    val logger: VirtualEnvironmentLogger = Provider.resolve(loggerDelegate)
    val footprint =
        Provider.pinStore(preferencesManagerDelegate)
            .get(ENVIRONMENT_DEFAULT_FOOTPRINT)
    val selected =
        Provider.pinStore(preferencesManagerDelegate)
            .get(ENVIRONMENT_SELECTED)

    val extras = JSONObject()
    for ((key, value) in
        mapOf(
            "ve_event_type" to "MDM_VE_SETUP_COMPLETED",
            "ve_setup_complete_source" to source.name,
            "ve_setup_complete_default_virtual_environment" to (footprint ?: ""),
            "ve_setup_complete_selected_virtual_environment" to (selected ?: ""),
        )) {
      extras.put(key, value)
    }
    (logger as PolicyMgmtLogger).getEventLogger()
        .logEvent(
            logger
                .getEventLogger()
                .createEventWithExtras(EventType.MDM_VE_SETUP_COMPLETED, extras))
  }

  /**
   * Changes the persisted enabled state of the manifest receiver; DONT_KILL_APP keeps the app
   * process running while the state changes.
   */
  fun setVirtualEnvironmentSetupReceiverEnabled(enabled: Boolean) {
    Log2.d(TAG, "setVirtualEnvironmentSetupReceiverEnabled() $enabled")

    val receiver =
        ComponentName(
            appContext,
            VirtualEnvironmentSetupReceiver::class.java,
        )

    val pm: PackageManager =
        Provider.resolve(packageManagerDelegate)
    pm.setComponentEnabledSetting(
        receiver,
        if (enabled) {
          PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        } else {
          PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        },
        PackageManager.DONT_KILL_APP,
    )
  }

  /** True when neither a custom footprint nor a custom vista package name is saved. */
  fun isCustomVirtualEnvironmentEmpty(): Boolean {
    // Returns false if either staged key is present; update writes both keys and select removes
    // both, so they normally appear and disappear together.
    return Provider.sharedPreferences(this)
        .getString("custom_virtual_environment_footprint_package_name", null) == null &&
        Provider.sharedPreferences(this)
            .getString("custom_virtual_environment_vista_package_name", null) == null
  }

  /**
   * Always reports "true"; the only caller is updateVirtualEnvironmentConfig, after the
   * configuration has been stored.
   */
  private fun logVirtualEnvironmentEnabled() {
    // log that the virtual environment is enabled
    val logger: VirtualEnvironmentLogger = Provider.resolve(loggerDelegate)
    val extras = JSONObject()
    for ((key, value) in
        mapOf(
            "ve_event_type" to "MDM_VE_IS_ENABLED",
            "ve_is_enabled" to true.toString(),
        )) {
      extras.put(key, value)
    }
    (logger as PolicyMgmtLogger).getEventLogger()
        .logEvent(
            logger
                .getEventLogger()
                .createEventWithExtras(EventType.MDM_VE_IS_ENABLED, extras))
  }

  /**
   * The keys below address the preferences-manager pin store; the environment_hms_* and
   * custom_virtual_environment_* keys are literals in the methods above.
   */
  companion object {
    const val TAG = "VirtualEnvironmentUtil"

    // Default values for home world IDs
    const val ENVIRONMENT_DEFAULT_MR_HOME_WORLD_ID = "9351906201599529"
    const val ENVIRONMENT_DEFAULT_VR_HOME_WORLD_ID = "23962112766754633"

    // Default values for footprint and vista package names
    const val ENVIRONMENT_DEFAULT_FOOTPRINT_PACKAGE_NAME = "com.meta.shell.env.footprint.haven2025"
    const val ENVIRONMENT_DEFAULT_VISTA_PACKAGE_NAME = "com.meta.shell.env.vista.calming"

    // Keys for environment settings
    const val ENVIRONMENT_HOME_WORLD_ID = "default_home_world_id"
    const val ENVIRONMENT_DEFAULT_FOOTPRINT = "default_footprint"
    const val ENVIRONMENT_DEFAULT_VISTA = "default_vista"
    const val ENVIRONMENT_SELECTED = "environment_selected"
    const val ENVIRONMENT_VISTA_SELECTED = "environment_vista_selected"

    // Path scheme and URI for environment files
    const val ENVIRONMENT_PATH_SCHEME = "apk://"
    /**
     * A stored path is the scheme, then the package name, then this suffix, with nothing in
     * between.
     */
    const val ENVIRONMENT_PATH_URI = "/assets/scene.zip"
  }
}
