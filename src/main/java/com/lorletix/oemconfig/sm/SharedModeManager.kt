/*
 * Prepares and maintains a shared kiosk mode for the whole application, backed by an OEM control
 * store, a preferences manager and a shared-mode content provider. initializeSharedMode is the
 * main entry point. It first runs passcode remediation through the provider and removes OS users
 * and accounts unless the device auto-provisions. It then resets audio, brightness, settings and
 * consent keys, picks a home world id, and finally initializes privacy pages and syncs the
 * session-setup activity. The inactivity methods combine feature gate 77, device-config flags and
 * the stored timeout to decide whether to start the timeout service, and whether an ended session
 * shows a continue screen or a cleanup intent.
 */
package com.lorletix.oemconfig.sm

import android.accounts.AccountManager
import android.app.Application
import android.app.KeyguardManager
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.UserManager
import android.util.Pair
import app.parcel.AndroidUtils
import app.parcel.BindingKey
import app.parcel.DiRegistry
import app.parcel.FeatureGate
import app.parcel.Injection
import app.parcel.Log2
import app.parcel.PreferenceInjection
import app.parcel.Services
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.authapi.AuthControl
import com.lorletix.deviceconfigclient.DeviceConfigClient
import com.lorletix.oemconfig.logging.EventLogger
import com.lorletix.oemconfig.logging.EventType
import com.lorletix.oemconfig.util.OemControlStore
import com.lorletix.oemconfig.util.ProvisioningUtil
import com.lorletix.os.NightShiftController
import com.lorletix.os.PreferencesManager
import com.lorletix.os.VrApiManager
import com.lorletix.os.q4b.constants.KioskConstants
import com.lorletix.q4b.common.os.AndroidWrapper
import kotlin.math.roundToInt

/**
 * One instance per application scope; passwordForRemoval is its only mutable field, and everything
 * else is read from or written to the injected stores.
 */
@ScopedOn(Application::class)
class SharedModeManager @Inject constructor() {
    /**
     * These delegates resolve on first access, so constructing this class does not touch the
     * config client, stores or provisioning helper.
     */
    private val deviceConfigClient: DeviceConfigClient by Injection.lazy(BindingKey.DEVICE_CONFIG_CLIENT)
    private val eventLogger: EventLogger by BindingKey.eventLogger()
    private val oemControlStore: OemControlStore by Injection.lazy(BindingKey.OEM_CONTROL_STORE)
    private val preferencesManager: PreferencesManager by PreferenceInjection.lazy(BindingKey.PREFERENCES_MANAGER)
    private val provisioningUtil: ProvisioningUtil by Injection.lazy(BindingKey.PROVISIONING_UTIL)

    /** The passcode the session setup asks the user to remove; cleared once it is removed. */
    var passwordForRemoval: String? = null

    companion object {
        const val NAG_STATUS_PREF_KEY: String = "nag_status"
        const val DEFAULT_HOME_WORLD_ID_KEY: String = "default_home_world_id"
        const val LAST_KNOWN_HOME_WORLD_ID: String = "last_known_home_world_id"
        const val PASSTHROUGH_ENABLED_BY_DEFAULT_KEY: String = "passthrough_enabled_by_default"
        const val ENROLLMENT_REPORTED: String = "q4bservice_enrollment_reported"
        /**
         * Key read by getInactivityTimeout, which passes 15 as its default.
         */
        const val INACTIVITY_TIMEOUT_KEY= "INACTIVITY_TIMEOUT"
        /**
         * -1 is the value isSessionTimeoutEnabled treats as off; every other listed value,
         * including 0, counts as on.
         */
        val INACTIVITY_TIMEOUT_VALUES: Set<Int> = setOf(-1, 0, 15, 30, 45, 60)
        const val TAG: String = "SharedModeManager"
        const val IDENTITY_ENABLED: String = "IDENTITY_ENABLED"

        const val CONTINUE_INACTIVE_SESSION_ACTION: String =
                "com.lorletix.panelapp.kiosk.action.SHOW_CONTINUE_INACTIVE_SESSION_ACTIVITY"

        /**
         * Only KIOSK_ENABLED and SHARED_MODE_ENABLED default to true; every other control listed
         * here defaults to false.
         */
        val DEFAULT_CONTROLS: Bundle =
                Bundle().apply {
                        putBoolean("VOICE_ASSISTANT_ENABLED", false)
                        putBoolean("REPORT_ABUSE_ENABLED", false)
                        putBoolean("HORIZON_WORLDS_ENABLED", false)
                        putBoolean("CONSUMER_SETTINGS_ENABLED", false)
                        putBoolean("APP_STORE_ENABLED", false)
                        putBoolean("SOCIAL_ENABLED", false)
                        putBoolean("NO_INTERNET_SHARED_MODE_ENABLED", false)
                        putBoolean("KIOSK_ENABLED", true)
                        putBoolean("SHARED_MODE_ENABLED", true)
                }
    }

    /**
     * Calls the provider's "enableSharedMode" method with no argument or extras, and logs a
     * started event followed by a success or error event. A provider that cannot be resolved makes
     * ContentResolver.call throw, and that is not caught here, so it reaches
     * remediatePasscodeReset and initializeSharedMode.
     */
    private fun enableSharedModeViaProvider(context: Context): Boolean {
        eventLogger
                .logEvent(EventType.SHARED_MODE_PASSCODE_RESET_STARTED)
        val uri: Uri =
                Uri.Builder()
                        .scheme(ContentResolver.SCHEME_CONTENT)
                        .authority("com.lorletix.q4bservice.sm")
                        .build()
        val result: Bundle? = context.contentResolver.call(uri, "enableSharedMode", null, null)
        // A null result bundle or a missing key both count as failure.
        val success = result?.getBoolean("enableSharedModeSuccess", false) ?: false
        eventLogger
                .logEvent(
                        if (success) {
                            EventType.SHARED_MODE_PASSCODE_RESET_SUCCESS
                        } else {
                            EventType.SHARED_MODE_PASSCODE_RESET_ERROR
                        })
        return success
    }

    /**
     * Example: with nothing stored the default 15 is returned, which isSessionTimeoutEnabled
     * treats as enabled.
     */
    fun getInactivityTimeout(): Int =
        (oemControlStore.get(
            INACTIVITY_TIMEOUT_KEY,
            15))

    /**
     * Acts only when the pair's flag is true and its string is non-empty. In that case the current
     * value is logged and then the key is reset; otherwise nothing happens.
     */
    fun resetNagStatus() {
        val nagStatus: Pair<Boolean, String> =
                preferencesManager
                        .getString(NAG_STATUS_PREF_KEY)
        if (nagStatus.first && !nagStatus.second.isNullOrEmpty()) {
            eventLogger
                    .logEvent(
                            EventType.SHARED_MODE_REMEDIATION_NAG_STATUS_RESET,
                            null,
                            mapOf("current" to nagStatus.second))
            preferencesManager.reset(NAG_STATUS_PREF_KEY)
        }
    }

    /**
     * Only IllegalArgumentException, which ContentResolver.call throws for an unknown authority,
     * is turned into an "unavailable" event; any other exception propagates to the caller.
     */
    fun initPrivacyPages(context: Context) {
        try {
            eventLogger.logEvent(EventType.INIT_PRIVACY_PAGES)
            val uri =
                    Uri.Builder()
                            .scheme(ContentResolver.SCHEME_CONTENT)
                            .authority("com.lorletix.q4bservice.sm")
                            .build()
            context.contentResolver.call(uri, "initPrivacyPages", null, null)
        } catch (e: IllegalArgumentException) {
            eventLogger.logEvent(EventType.INIT_PRIVACY_PAGES_UNAVAILABLE)
        }
    }

    fun initializeSharedMode(context: Context) {
        eventLogger
                .logEvent(EventType.SHARED_MODE_INITIALIZATION_STARTED)

        // Runs first and may launch the provisioning activity, but initialization carries on
        // either way unless the provider call throws.
        remediatePasscodeReset(context)

        if (!provisioningUtil.shouldAutoProvision()) {
            // Remove any existing users or accounts if it's not auto-provisioned.
            clearOsUsersAndAccounts(context)
        }

        // Set preference defaults
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Half of the maximum music volume, rounded. For example, a maximum of 15 gives 7.5, which
        // rounds to 8.
        val newVolume =
                (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) *
                                0.5F)
                        .roundToInt()
        // Flag 0 means no volume UI is shown and no sound is played.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0)
        VrApiManager.getInstance().setDisplayBrightness(50)
        preferencesManager.reset("mic_muted")
        (DiRegistry.get(BindingKey.NIGHT_SHIFT_CONTROLLER) as NightShiftController).setActivated(false)
        preferencesManager.set("guardian_paused", true)
        preferencesManager.set("first_time_nux_guardian_setup_entered", false)
        preferencesManager.set("first_time_nux_guardian_setup_complete", false)
        preferencesManager.set("font_size", 0)

        // Failures are collected rather than thrown, so every key is attempted and a single error
        // event lists all failed keys, one per line.
        val failedKeys = StringBuilder()
        for (key in KioskConstants.SETTING_KEYS) {
            if (!preferencesManager.reset(key)) {
                failedKeys.append("Unable to reset [$key]")
                failedKeys.append('\n')
            } else {
                Log2.info(TAG, "successfully reset [$key]")
            }
        }
        AndroidUtils.commit(context)

        // Blank only when every setting key reset successfully.
        if (!failedKeys.isBlank()) {
            eventLogger
                    .logEvent(
                            EventType.SHARED_MODE_RESET_SETTINGS_ERROR,
                            IllegalArgumentException(failedKeys.toString()))
        }
        // Same pattern as the settings loop, except that successful consent resets are not logged
        // one by one.
        val failedConsentKeys = StringBuilder()
        for (key in KioskConstants.CONSENT_KEYS) {
            if (!preferencesManager.reset(key)) {
                failedConsentKeys.append("Unable to reset $key")
                failedConsentKeys.append('\n')
            }
        }
        if (!failedConsentKeys.isBlank()) {
            eventLogger
                    .logEvent(
                            EventType.SHARED_MODE_RESET_CONSENT_ERROR,
                            IllegalArgumentException(failedConsentKeys.toString()))
        }
        val passthroughEnabledByDefault: Pair<Boolean, Boolean> =
                preferencesManager.getBoolean(PASSTHROUGH_ENABLED_BY_DEFAULT_KEY)
        // Passthrough counts as on only when the read flag and the value are both true, so a
        // failed read picks the second world id.
        val passthroughEnabled =
                passthroughEnabledByDefault.first && passthroughEnabledByDefault.second
        val worldId = if (passthroughEnabled) "9351906201599529" else "23962112766754633"
        // Both home world keys get the same id. If either write throws, the error is logged and
        // initialization continues.
        try {
            preferencesManager.set(DEFAULT_HOME_WORLD_ID_KEY, worldId)
            preferencesManager.set(LAST_KNOWN_HOME_WORLD_ID, worldId)
            Log2.info(
                    TAG, "resetHomeWorldId. Passthrough By Default: $passthroughEnabled, New World ID:  $worldId")
        } catch (ex: Exception) {
            eventLogger
                    .logEvent(EventType.SHARED_MODE_RESET_HOME_WORLD_ID_ERROR, ex)
        }

        // These steps run last, and the DONE event is logged only if nothing earlier threw.
        initPrivacyPages(context)
        updateSessionSetupComponent(context)
        eventLogger
                .logEvent(EventType.SHARED_MODE_INITIALIZATION_DONE)
    }

    fun updateSessionSetupComponent(context: Context) {
        // Same gate and flag that isSessionTimeoutEnabled checks, so the setup activity is enabled
        // exactly when the timeout can be active.
        val enabled =
                FeatureGate.isEnabled(77) &&
                        deviceConfigClient.isEnabled("oculus_q4b_sessionless:q4b_3pm_session_timeout_v2")
        val desiredState =
                if (enabled) {
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                } else {
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                }
        val componentName = ComponentName(context, SessionSetupActivity::class.java)

        // Writes only on a mismatch, so repeated calls neither log nor touch the package manager.
        // A component that was never set reports the default state, which matches neither value,
        // so the first call always writes.
        if (context.packageManager.getComponentEnabledSetting(componentName) != desiredState) {
            eventLogger
                    .logEvent(
                            if (desiredState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                                EventType.SHARED_MODE_SESSION_SETUP_ENABLED
                            } else {
                                EventType.SHARED_MODE_SESSION_SETUP_DISABLED
                            })
            // DONT_KILL_APP, so toggling the activity does not stop this process.
            context.packageManager.setComponentEnabledSetting(componentName, desiredState, PackageManager.DONT_KILL_APP)
        }
    }

    fun launchInactivityTimeoutService(context: Context) {
        // The service starts only when the session timeout is on and the legal-notices flag is
        // off; otherwise nothing is launched or logged.
        if (isSessionTimeoutEnabled() &&
                        !deviceConfigClient
                                .isEnabled(
                                        "oculus_q4b_shared_mode_features:hms_remove_legal_notices_from_sm_identityless")) {
            val serviceLauncher = Services.getInstance().getServiceLauncher()
            val intent = Intent(context, InactivityTimeoutService::class.java)
            serviceLauncher.launch(context, intent)
            eventLogger
                    .logEvent(
                    EventType.SHARED_MODE_SESSION_TIMEOUT_SERVICE_LAUNCHED)
        }
    }

    /**
     * All users share one try block, so the first failed removal skips the remaining users. Each
     * account has its own try block, so one failing account does not stop the others.
     */
    fun clearOsUsersAndAccounts(context: Context) {
        // Clear any existing guest users
        try {
            eventLogger.logEvent(EventType.SHARED_MODE_OS_ACCOUNT_REMOVAL_STARTED)
            val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
            val users = AndroidWrapper.getAliveUsers(userManager)
            // Each alive user is removed by its own id.
            for (user in users) {
                AndroidWrapper.removeUser(userManager, user.id)
            }
        } catch (e: Exception) {
            Log2.error(TAG, "Error removing OS users", e)
            eventLogger
                    .logEvent(EventType.SHARED_MODE_OS_ACCOUNT_REMOVAL_STARTED, e)
        }

        // clear any existing accounts
        eventLogger.logEvent(EventType.SHARED_MODE_ACCOUNT_REMOVAL_STARTED)
        Log2.info(TAG, "Removing all accounts to ready for shared mode")
        val am = AccountManager.get(context)
        // A single AuthControl is created and reused for every account removal.
        val authControl = AuthControl(context)
        for (account in am.accounts) {
            try {
                eventLogger
                        .logEvent(
                                EventType.SHARED_MODE_ACCOUNT_REMOVAL_TYPE,
                                null,
                                mapOf("type" to account.type))
                // Name and type together identify the account passed to the "remove-account" call.
                val expected: Bundle = Bundle()
                expected.putString("name", account.name)
                expected.putString("type", account.type)
                AuthControl.callContentProvider(authControl, "remove-account", expected)
            } catch (e: Exception) {
                // The error event carries only the account type; the original exception is not
                // attached.
                eventLogger
                        .logEvent(
                                EventType.SHARED_MODE_ACCOUNT_REMOVAL_ERROR,
                                IllegalStateException("Error removing account type ${account.type}"))
            }
        }
    }

    /**
     * When gate 83 is on, the provider is called and its result is ignored. When it is off and the
     * provider reports failure, a device with a secure lock stops there. Otherwise enrollment is
     * marked unreported and the device-owner provisioning activity is relaunched.
     */
    fun remediatePasscodeReset(context: Context) {
        if (FeatureGate.isEnabled(83)) {
            enableSharedModeViaProvider(context)
        } else if (!enableSharedModeViaProvider(context)) {
            eventLogger
                    .logEvent(EventType.SHARED_MODE_PASSCODE_RESET_REMEDIATION_STARTED)

            val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // A secured device ends remediation here, so no preference is changed and nothing is
            // launched.
            if (keyguardManager.isDeviceSecure) {
                eventLogger
                        .logEvent(EventType.SHARED_MODE_PASSCODE_RESET_REMEDIATION_DEVICE_SECURED)
                return
            }

            // Reset the enrollment reported flag and re-launch DO provisioning.
            preferencesManager.set(ENROLLMENT_REPORTED, false)
            // Explicit component in the service package, so no intent resolution by action takes
            // place.
            val intent =
            Intent()
                    .setClassName(
                            "com.lorletix.q4bservice",
                            "com.lorletix.q4bservice.provision.DeviceOwnerProvisioningActivity")
            Services.getInstance().getKioskLauncher().launch(context, intent)
            eventLogger
                    .logEvent(EventType.SHARED_MODE_PASSCODE_RESET_REMEDIATION_SUCCESS)
        }
    }

    /**
     * If the continue-inactive-session screen is enabled, this method launches it.
     * Otherwise, this method ends the kiosk session.
     */
    fun handleInactivityEnd(context: Context, source: String) {
        // Defaults to false when the control is not stored.
        val idEnabled =oemControlStore.get(IDENTITY_ENABLED, false)
        // Nothing happens only when the legal-notices flag is on and identity is off. For example,
        // flag on with identity true still proceeds, and flag off always proceeds.
        val shouldShowSessionTimeoutService = !deviceConfigClient
                .isEnabled("oculus_q4b_shared_mode_features:hms_remove_legal_notices_from_sm_identityless") || idEnabled
        if (shouldShowSessionTimeoutService) {
            val shouldShowContinueInactiveSessionActivity =
                    deviceConfigClient
                            .isEnabled(
                                    "oculus_q4b_shared_mode_features:session_inactivity_control_enabled")
            // With the inactivity-control flag off, the session ends directly instead of asking
            // the user to continue.
            if (!shouldShowContinueInactiveSessionActivity) {

                eventLogger
                        .logEvent(
                                EventType.SHARED_MODE_END_SESSION,
                                null,
                                mapOf("source" to source))
                val intent = Intent("oculus.intent.action.KIOSK_SESSION_CLEANUP")
                // The end source extra is always "INACTIVITY"; the caller's source appears only in
                // the logged event.
                intent.putExtra("kiosk_end_source", "INACTIVITY")
                // The launcher's result is used only in this warning log.
                Log2.warn(TAG, "Sending end session intent to $intent - ${Services.getInstance().getKioskLauncher().launchForResult(context, intent)}")
            } else {

                eventLogger
                        .logEvent(
                                EventType.SHARED_MODE_LAUNCH_CONTINUE_INACTIVE_SESSION_DIALOG,
                                null,
                                mapOf("source" to source))
                // Launched by action only, so whichever activity handles
                // CONTINUE_INACTIVE_SESSION_ACTION receives it.
                Services.getInstance()
                        .getKioskLauncher()
                        .launchForResult(context, Intent(CONTINUE_INACTIVE_SESSION_ACTION))
            }
        }
    }

    /**
     * This controls if the 3PM session timeout is enabled.
     *
     * NOTE: This feature is only enabled if inactivity timeout is enabled.
     */
    fun isSessionTimeoutEnabled(): Boolean {
        val idleTimeoutEnabled =
                FeatureGate.isEnabled(77) &&
                        deviceConfigClient.isEnabled("oculus_q4b_sessionless:q4b_3pm_session_timeout_v2")
        // Gate off gives -1 and so false. Gate on with a stored -1 gives false; with 0 or the
        // default 15 it gives true.
        val timeout =
        if (idleTimeoutEnabled) getInactivityTimeout() else -1
        return timeout > -1
    }

    /** Returns true if session id not empty */
    fun hasActiveKioskSession(): Boolean {
        val sessionId =
                preferencesManager
                        .getString("kiosk_session_id")
        // Only the string half of the pair is checked, so a null or empty id counts as no session
        // regardless of the read flag.
        return !sessionId.second.isNullOrEmpty()
    }

    /**
     * True when either the SHARED_MODE_ENABLED or the SHARED_MODE control is true; both default to
     * false.
     */
    val isSharedModeEnabled: Boolean
        get() {
            if (oemControlStore.get("SHARED_MODE_ENABLED", false)) {
                return true
            }
            return if (oemControlStore.get("SHARED_MODE", false)) true else false
        }
}
