/*
 * Ends a shared-mode kiosk session by running an ordered reset of the device on an injected IO
 * dispatcher, then either reboots or broadcasts a mini NUX launch. onSessionStart stores the
 * session start time in Q4BPreferences, and the end-of-cleanup step reads it back to record the
 * session's time gap. Cleanup clears consent preferences, runs the subclass's cleanupSessionState
 * hook, deletes known top-level media folders, and resets audio, display, lighting, Wi-Fi,
 * accounts, travel mode and home world. Each stage reports start, success or error events through
 * PolicyMgmtLogger, and most failures are logged so that the later stages still run.
 */
package com.lorletix.q4b.common.sm

import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.app.UiModeManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Environment
import com.lorletix.authapi.AuthControl
import com.lorletix.deviceconfigclient.DeviceConfigClient
import com.lorletix.deviceconfigclient.DeviceConfigHolder
import com.lorletix.os.NightShiftController
import com.lorletix.os.VrApiManager
import com.lorletix.os.q4b.mma.MMAControls
import com.lorletix.q4b.common.logging.EventType
import com.lorletix.q4b.common.logging.PolicyMgmtLogger
import com.lorletix.q4b.common.utils.storage.Q4BPreferences
import com.lorletix.q4b.common.virtualenvironment.VirtualEnvironmentCommonUtils
import com.lorletix.q4bservice.sm.SharedModeManager
import horizonosx.preferences.PreferencesManager
import java.io.File
import java.io.IOException
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import support.AppContexts
import support.Clock
import app.parcel.CommonHelpers
import support.ContextInstanceProvider
import support.DispatcherInjection
import app.parcel.InjectedLazy
import app.parcel.Injection
import common.SecureIntentLauncher as IntentLaunchers
import app.parcel.Log2
import app.parcel.BindingIds as ServiceIds
import support.SystemTimeClock

/**
 * Base for the shared mode manager: the cleanup path casts this to SharedModeManager in three
 * places, so any subclass that is not a SharedModeManager fails with ClassCastException during
 * cleanup.
 */
abstract class SharedModeSessionController {
    /**
     * Injected collaborators are resolved lazily on first access, so constructing the controller
     * does not touch the injection graph.
     */
    private val policyMgmtLogger: PolicyMgmtLogger by Injection.lazyInstance(ServiceIds.POLICY_MGMT_LOGGER)
    private val preferencesManager: PreferencesManager by Injection.lazyInstance(ServiceIds.PREFERENCES_MANAGER)
    private val sharedPrefs: Q4BPreferences by Injection.lazyInstance(ServiceIds.Q4B_PREFERENCES)
    private val mmaControls: MMAControls by Injection.lazyInstance(ServiceIds.MMA_CONTROLS)
    /**
     * Start time comes from this clock, while the end time is read from System.currentTimeMillis
     * in performCleanup.
     */
    private val clock: Clock = SystemTimeClock.INSTANCE
    private val ioDispatcher: CoroutineDispatcher by DispatcherInjection.lazyInstance(ServiceIds.IO_DISPATCHER)
    private val devicePolicyManager: DevicePolicyManager by
        InjectedLazy(ContextInstanceProvider(AppContexts.get(), ServiceIds.DEVICE_POLICY_MANAGER))

    /**
     * Resolved once at construction, so AppContexts must already hold a context when an instance
     * is created.
     */
    private val appContext: Context = AppContexts.get()
    private val keyguardManager =
        appContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    private val connectivityManager =
        appContext.getSystemService(ConnectivityManager::class.java)
    private val deviceConfigClient: DeviceConfigClient by Injection.lazyInstance(ServiceIds.DEVICE_CONFIG_CLIENT)
    private val virtualEnvironmentCommonUtils: VirtualEnvironmentCommonUtils by
        Injection.lazyInstance(ServiceIds.VIRTUAL_ENVIRONMENT_COMMON_UTILS)

    /**
     * Subclass hook run midway through cleanup, after consents are cleared and before the media
     * folders are deleted; it runs on the IO dispatcher.
     */
    abstract fun cleanupSessionState(context: Context)

    /** Records the start time of the kiosk session that begins now. */
    fun onSessionStart(context: Context) {
        // Read back at cleanup to compute the kiosk time gap; if it was never set, no gap is
        // stored.
        sharedPrefs.setKioskSessionStartTime(clock.now())
    }

    /** Ends the kiosk session: resets the device and records [source] as its end source. */
    suspend fun onSessionCleanup(context: Context, source: String? = SOURCE_DEFAULT_VALUE) =
        performCleanup(context, source)

    /**
     * Runs every reset stage in a fixed order inside one withContext block, so the suspending
     * caller resumes only after the reboot call or the mini NUX broadcast has been issued.
     */
    @SuppressLint("ExternalStorageUse")
    private suspend fun performCleanup(context: Context, source: String?) {
        withContext(ioDispatcher) {
            policyMgmtLogger.logEvent(EventType.MDM_1P_KIOSK_SESSION_CLEANUP_START)
            (this@SharedModeSessionController as SharedModeManager).remediatePasscodeReset()

            policyMgmtLogger.logEvent(EventType.MDM_1P_KIOSK_CLEANUP_CONSENTS_START)

            // The whole consent block shares one try: an exception from any remove call stops the
            // remaining keys and is reported twice, as a consent error and as a session cleanup
            // error.
            try {
                val consentsFailureSb = StringBuilder()
                // A false result from remove does not stop the loop; each failed key adds one line
                // to the message, so every key is attempted.
                for (consentKey in CONSENT_KEYS) {
                    if (!preferencesManager.remove(consentKey)) {
                        consentsFailureSb.append("Unable to reset $consentKey").append('\n')
                    }
                }
                // An empty builder means every remove returned true, so exactly one of the success
                // or error events is logged.
                if (consentsFailureSb.isEmpty()) {
                    policyMgmtLogger.logEvent(EventType.MDM_1P_KIOSK_CLEANUP_CONSENTS_SUCCESS)
                } else {
                    policyMgmtLogger.logEvent(
                        EventType.MDM_1P_KIOSK_CLEANUP_CONSENTS_ERROR,
                        IllegalStateException(consentsFailureSb.toString())
                    )
                }
            } catch (e: Exception) {
                Log2.errorWithThrowable(
                    TAG,
                    e,
                    "Exception while attempting to reset consents during cleanup",
                )
                policyMgmtLogger.logEvent(EventType.MDM_1P_KIOSK_CLEANUP_CONSENTS_ERROR, e)
                reportCleanupError(e)
            }

            // Any exception thrown here is not caught and aborts the rest of cleanup, including
            // the reboot.
            cleanupSessionState(context)

            // When this device config flag is true, shared storage is left untouched and only the
            // exclusion event is logged.
            val isMediaCleanupExcluded =
                deviceConfigClient.getBoolean("oculus_q4b_sessionless:q4b_sm_media_exclusion")

            if (isMediaCleanupExcluded) {
                policyMgmtLogger.logEvent(EventType.MDM_1P_KIOSK_CLEAR_MEDIA_EXCLUDED)
            } else {
                policyMgmtLogger.logEvent(EventType.MDM_1P_KIOSK_CLEAR_MEDIA_START)
                val storage = Environment.getExternalStorageDirectory()
                // listFiles returns null when the directory cannot be listed, and then no folder
                // is deleted; only direct children of shared storage are checked.
                storage.listFiles()?.forEach { file ->
                    try {
                        if (file.isDirectory) {
                            for (mediaFolder in MEDIA_CLEANUP_DIRECTORIES) {
                                // File.endsWith compares whole path components, so a child named,
                                // for example, "Download" matches while "MyDownload" does not.
                                if (file.endsWith(File(mediaFolder))) {
                                    // delete the whole folder tree, bottom-up
                                    val success = file.deleteRecursively()
                                    Log2.info(TAG, "Deleted media files in $file. Success: $success")
                                    policyMgmtLogger.logEvent(EventType.MDM_1P_KIOSK_CLEAR_MEDIA_DELETED) {
                                        put("path", file.path)
                                        put("success", success)
                                    }
                                    // A folder can match only one name, so checking the rest of
                                    // the set is skipped.
                                    break
                                }
                            }
                        }
                    } catch (ioe: IOException) {
                        policyMgmtLogger.logEvent(EventType.MDM_1P_KIOSK_CLEAR_MEDIA_ERROR, ioe)
                    } catch (se: SecurityException) {
                        policyMgmtLogger.logEvent(EventType.MDM_1P_KIOSK_CLEAR_MEDIA_ERROR, se)
                    }
                }
                // Logged once the loop finishes, even if some deleteRecursively calls returned
                // false.
                policyMgmtLogger.logEvent(EventType.MDM_1P_KIOSK_CLEAR_MEDIA_SUCCESS)
            }
            resetSettingsToDefaults(context)

            resetLightingControls(context)

            resetWifi(context)

            removeAllAccounts(context)

            resetMMAControls()

            resetHomeWorldId()

            // Only IllegalStateException is caught here; on that path the success event is skipped
            // and kiosk_session_id is kept.
            try {
                sharedPrefs.setKioskSessionEndSource(source ?: "undefined")
                val endTime = System.currentTimeMillis()
                sharedPrefs.setKioskSessionEndTime(endTime)
                val startTime = sharedPrefs.getKioskSessionStartTime()
                if (startTime != null) {
                    // Example: a start of 1000 and an end of 5000 store a gap of 4000
                    // milliseconds.
                    sharedPrefs.setKioskTimeGap(endTime - startTime.toLong())
                }
                policyMgmtLogger.logEvent(EventType.MDM_1P_KIOSK_SESSION_CLEANUP_SUCCESS)
                // Removed only after the success event, so an earlier failure in this block leaves
                // the session id in place.
                preferencesManager.remove("kiosk_session_id")
            } catch (ise: IllegalStateException) {
                reportCleanupError(ise)
            }

            val manager = this@SharedModeSessionController as SharedModeManager
            // The flag picks the ending: when false, cleanupAndReboot runs directly; when true,
            // the mini NUX is launched instead and reboot is only the fallback.
            if (!DeviceConfigHolder.getAndroidDeviceConfigClient(context)
                    .getBoolean("oculus_q4b_sessionless:q4b_3psm_launch_mini_nux_on_end_enabled")
            ) {
                SharedModeManager.cleanupAndReboot(manager, context)
            } else {
                try {
                    policyMgmtLogger.logEvent(EventType.MDM_1P_KIOSK_CLEANUP_LAUNCH_MINI_NUX_START)
                    val intent =
                        Intent()
                            .setAction(LAUNCH_MINI_NUX_ACTION)
                            .setComponent(
                                ComponentName(
                                    "com.lorletix.firsttimenux",
                                    FIRST_TIME_NUX_BROADCAST_RECEIVER,
                                ),
                            )
                    // The intent is explicit, naming both the package and the receiver class, so
                    // only that receiver gets it.
                    IntentLaunchers.get().internal().sendBroadcast(context, intent)
                    policyMgmtLogger.logEvent(EventType.MDM_1P_KIOSK_CLEANUP_LAUNCH_MINI_NUX_SUCCESS)
                } catch (e: Exception) {
                    // If launching the mini NUX fails, log the error and fall back to cleanupAndReboot.
                    policyMgmtLogger.logEvent(EventType.MDM_1P_KIOSK_CLEANUP_LAUNCH_MINI_NUX_ERROR, e)
                    reportCleanupError(e)
                    // A failure to send the broadcast still ends the session through reboot, after
                    // both error events are logged.
                    SharedModeManager.cleanupAndReboot(manager, context)
                }
            }
        }
    }

    /**
     * Restores user-facing settings by writing defaults for some keys and removing the keys in
     * SETTING_KEYS, then logs a single success or error event.
     */
    private fun resetSettingsToDefaults(context: Context) {
        policyMgmtLogger.logEvent(EventType.MDM_1P_KIOSK_RESET_SETTINGS_START)

        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Half the maximum, rounded: a maximum of 15 gives 7.5, which roundToInt makes 8; the
        // flags value 0 shows no volume UI.
        val volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.5f
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume.roundToInt(), 0)

        val vrApi = VrApiManager.getInstance()
        vrApi.setDisplayBrightness(50)

        // Unmute the microphone
        preferencesManager.remove(MIC_MUTED)
        preferencesManager.putBoolean(DOUBLE_TAP_FOR_PASSTHROUGH_KEY, false)
        NightShiftController(context).setActivated(false)
        // A timestamp of -1 is stored instead of removing the key.
        preferencesManager.putLong(GRANULAR_DND_END_TIMESTAMP_PREFERENCE, -1L)
        preferencesManager.putBoolean(DO_NOT_DISTURB, false)
        preferencesManager.putBoolean(FIRST_TIME_NUX_GUARDIAN_SETUP_ENTERED_PREF, false)
        preferencesManager.putBoolean(FIRST_TIME_NUX_GUARDIAN_SETUP_COMPLETE_PREF, false)
        // Reset font size
        preferencesManager.putInt(FONT_SIZE_PREF, 0)
        // Disable closed captioning
        preferencesManager.putBoolean(LIVE_CAPTION_PREFERENCE, false)
        preferencesManager.putBoolean(HAND_TRACKING_OPT_IN_PREF, false)

        // Unlike the consent loop, these removals are not wrapped in a try, so an exception here
        // propagates out of performCleanup.
        val settingsFailureSb = StringBuilder()
        for (settingKey in SETTING_KEYS) {
            if (!preferencesManager.remove(settingKey)) {
                settingsFailureSb.append("Unable to reset [$settingKey]").append('\n')
            } else {
                Log2.debug(TAG, "successfully reset [$settingKey]")
            }
        }

        // Every appended line is non-blank, so this matches a non-empty builder, that is, at least
        // one failed key.
        if (settingsFailureSb.isNotBlank()) {
            Log2.error(TAG, settingsFailureSb.toString())
            policyMgmtLogger.logEvent(
                EventType.MDM_1P_KIOSK_RESET_SETTINGS_ERROR,
                UnsupportedOperationException(settingsFailureSb.toString()),
            )
        } else {
            policyMgmtLogger.logEvent(EventType.MDM_1P_KIOSK_RESET_SETTINGS_SUCCESS)
        }
    }

    /** Switches the UI to night mode. */
    private fun resetLightingControls(context: Context) {
        // Relies on the same SharedModeManager cast as performCleanup.
        val uiModeManager = (this as SharedModeManager).uiModeManager
        uiModeManager.setNightMode(UiModeManager.MODE_NIGHT_YES)
        CommonHelpers.applyLightingDefaults(context)
    }

    private fun resetWifi(context: Context) {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (!wifiManager.isWifiEnabled) {
            // Only turns Wi-Fi on; a radio that is already enabled is left alone.
            wifiManager.setWifiEnabled(true)
        }
    }

    /**
     * Removes each account through the AuthControl content provider, one call per account, and
     * logs success only when no removal threw.
     */
    private fun removeAllAccounts(context: Context) {
        Log2.info(TAG, "Remove all accounts on session end.")
        policyMgmtLogger.logEvent(EventType.MDM_1P_KIOSK_CLEANUP_ACCOUNTS_START)
        val accountManager = context.getSystemService(Context.ACCOUNT_SERVICE) as AccountManager
        val authControl = AuthControl(context)
        var success = true
        for (account in accountManager.accounts) {
            try {
                // A null entry throws IllegalStateException, which the catch below handles like
                // any other failure, so the loop moves on to the next account.
                checkNotNull(account) { "account is null" }
                val params = Bundle().apply {
                    putString("name", account.name)
                    putString("type", account.type)
                }
                AuthControl.callContentProvider(authControl, "remove-account", params)
            } catch (e: Exception) {
                success = false
                policyMgmtLogger.logEvent(EventType.MDM_1P_KIOSK_CLEANUP_ACCOUNTS_ERROR, e)
                reportCleanupError(e)
            }
        }
        // With no accounts on the device, success stays true and the success event is still
        // logged.
        if (success) {
            policyMgmtLogger.logEvent(EventType.MDM_1P_KIOSK_CLEANUP_ACCOUNTS_SUCCESS)
        }
    }

    private fun resetMMAControls() {
        // These two writes and the travel mode override flag always happen, whatever the network
        // state.
        preferencesManager.putBoolean(GUARDIAN_PAUSED_PREF, true)
        preferencesManager.putBoolean(FIRST_TIME_NUX_ALLOW_GUARDIAN_PREF, false)

        sharedPrefs.setTravelModeShouldOverride(true)
        // Travel mode is kept only when no-internet shared mode is enabled and there is no network.
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        // A null ConnectivityManager or no active network counts as disconnected.
        val isNetworkConnected = (activeNetworkInfo != null && activeNetworkInfo.isAvailable &&
                activeNetworkInfo.isConnected)
        if (mmaControls.isNoInternetSharedModeEnabled && !isNetworkConnected) {
            Log2.info(TAG, "Skip travel mode reset")
        } else {
            preferencesManager.remove("travel_mode")
            Log2.info(TAG, "Reset travel mode")
        }
    }

    /**
     * Sets both home world keys to the boot world chosen for the current passthrough default, and
     * does nothing when no virtual environment is installed.
     */
    private fun resetHomeWorldId() {
        if (!virtualEnvironmentCommonUtils.isEnvironmentInstalled()) {
            Log2.debug(TAG, "Ignore resetHomeWorldId: Virtual Environment is not installed")
            return
        }
        val passthroughPref = preferencesManager.get(PASSTHROUGH_ENABLED_BY_DEFAULT_KEY)
        // Passthrough counts as enabled only when both parts of the returned pair are true; a part
        // that is not a Boolean throws ClassCastException.
        val isPassthroughEnabled = passthroughPref.first as Boolean && passthroughPref.second as Boolean
        val newWorldId = virtualEnvironmentCommonUtils.getBootHomeWorldId(isPassthroughEnabled)
        preferencesManager.putString(DEFAULT_HOME_WORLD_ID_KEY, newWorldId)
        preferencesManager.putString(LAST_KNOWN_HOME_WORLD_ID, newWorldId)
        Log2.info(
            TAG,
            "resetHomeWorldId. Passthrough By Default: $isPassthroughEnabled, New World ID:  $newWorldId"
        )
    }

    /**
     * Shared error sink for every stage: it writes the message to the log and emits the session
     * cleanup error event, alongside whatever stage event the caller logs.
     */
    fun reportCleanupError(ce: Throwable) {
        Log2.error(TAG, ce.message)
        policyMgmtLogger.logEvent(EventType.MDM_1P_KIOSK_SESSION_CLEANUP_ERROR, ce)
    }

    companion object {
        const val TAG = "SharedModeSessionController"

        const val EXCLUSION_WILDCARD = "*"
        /**
         * Keys removed during consent cleanup; any key missing from this list survives from one
         * session to the next.
         */
        val CONSENT_KEYS =
            arrayOf(
                "non_essential_data_opted_in_value",
                HAND_TRACKING_OPT_IN_PREF,
                "hand_tracking_enabled",
                "calibration_nux_fit_adjustment_consented",
                "calibration_nux_has_seen_fit_adjustment",
                "calibration_nux_has_seen_orthofit_consent",
                "calibration_nux_has_seen_face_consent",
                "calibration_nux_has_seen_eye_consent",
                FIRST_TIME_NUX_HEALTH_SAFETY_COMPLETE_PREF,
                "et_consented",
                "et_enabled",
                "ft_consented",
                "ft_enabled",
                "data_use_for_personalization_opted_in_value",
                "shared_mode_hands_tutorial_completed",
            )

        /**
         * Keys removed, not overwritten, by resetSettingsToDefaults, so readers fall back to their
         * own defaults.
         */
        val SETTING_KEYS =
            arrayOf(
                "swap_system_btn_handedness",
                "swap_controller_thumbsticks_enabled",
                "haptics_amplitude",
                "world_from_imu_y_offset",
                "system_color_filter_opt_in",
                "system_color_filter",
                "display_contrast",
            )

        // Top-level shared storage folders that are deleted at session end.
        val MEDIA_CLEANUP_DIRECTORIES =
            setOf(
                "Audiobooks",
                "DCIM",
                "Documents",
                "Download",
                "Movies",
                "Music",
                "Notifications",
                "Oculus",
                "Pictures",
                "Podcasts",
                "Recordings",
                "Ringtones"
            )

        val FIRST_PARTY_APPS =
            arrayOf(
                "com.lorletix.assistant",
                "com.lorletix.browser",
                "com.lorletix.panelapp.kiosk",
            )

        /**
         * Recorded as the end source when callers omit it; an explicit null is stored as
         * "undefined" instead.
         */
        const val SOURCE_DEFAULT_VALUE = "Q4B End Session"

        const val DEFAULT_HOME_WORLD_ID_KEY = "default_home_world_id"
        const val DOUBLE_TAP_FOR_PASSTHROUGH_KEY = "passthrough_on_demand_enabled"
        const val DO_NOT_DISTURB = "do_not_disturb"
        const val FIRST_TIME_NUX_ALLOW_GUARDIAN_PREF = "first_time_nux_allow_guardian"
        const val FIRST_TIME_NUX_BROADCAST_RECEIVER = "com.lorletix.firsttimenux.MiniNuxBroadcastReceiver"
        const val FIRST_TIME_NUX_GUARDIAN_SETUP_COMPLETE_PREF = "first_time_nux_guardian_setup_complete"
        const val FIRST_TIME_NUX_GUARDIAN_SETUP_ENTERED_PREF = "first_time_nux_guardian_setup_entered"
        const val FIRST_TIME_NUX_HEALTH_SAFETY_COMPLETE_PREF = "first_time_nux_health_safety_complete"
        const val FONT_SIZE_PREF = "font_size"
        const val GRANULAR_DND_END_TIMESTAMP_PREFERENCE = "granular_dnd_end_timestamp"
        const val GUARDIAN_PAUSED_PREF = "guardian_paused"
        const val HAND_TRACKING_OPT_IN_PREF = "hand_tracking_opt_in"
        const val LAST_KNOWN_HOME_WORLD_ID = "last_known_home_world_id"
        const val LAUNCH_MINI_NUX_ACTION = "com.lorletix.firsttimenux.intent.action.LAUNCH_MINI_NUX"
        const val LIVE_CAPTION_PREFERENCE = "closed_captions_enabled"
        const val MIC_MUTED = "mic_muted"
        const val PASSTHROUGH_ENABLED_BY_DEFAULT_KEY = "passthrough_enabled_by_default"
    }

}
