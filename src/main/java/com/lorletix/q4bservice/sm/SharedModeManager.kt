/*
 * Handles the Shared Mode escrow-token passcode reset and the end-of-session cleanup.
 * establishEscrowToken generates a reset token, registers it with the lockscreen, and stores both
 * the token and the handle the lockscreen returns. resetPasscodeFromEscrow reads that pair back to
 * reset the passcode. remediatePasscodeReset retries the reset once, creating a fresh token first
 * when the device has no secure lock. cleanupSessionState clears user data of installed apps
 * outside an exclusion list, and cleanupAndReboot clears the session id and asks an OTA service to
 * reboot. Outcomes are reported through the enrollment and policy loggers rather than thrown,
 * except in cleanupAndReboot.
 */
package com.lorletix.q4bservice.sm

import X.AppContextProvider
import app.parcel.BindingIds
import X.BuildHelper
import X.ContextSystemService
import X.IntentLaunchers
import X.SystemService
import X.autoNull
import X.injectLazy
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.app.KeyguardManager
import android.app.UiModeManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.os.PreferencesManager
import com.lorletix.os.q4b.DeviceAdmin
import com.lorletix.q4b.common.logging.EnrollmentLogger
import com.lorletix.q4b.common.logging.EventType
import com.lorletix.q4b.common.logging.PolicyMgmtLogger
import com.lorletix.q4b.common.os.AndroidWrapper
import com.lorletix.q4b.common.sm.SharedModeSessionController
import com.lorletix.q4b.common.utils.PasswordResetUtil
import com.lorletix.q4b.common.utils.storage.Q4BPreferences
import com.lorletix.util.device.DeviceUtils
import vros.os.lockscreen.LockscreenManager

@ScopedOn(Application::class)
class SharedModeManager @Inject constructor() : SharedModeSessionController() {

    private val appContext: Context by AppContextProvider.delegate
    private val enrollmentLogger by injectLazy<EnrollmentLogger>(BindingIds.ENROLLMENT_LOGGER)
    private val passwordResetUtil by injectLazy<PasswordResetUtil>(BindingIds.PASSWORD_RESET_UTIL)
    private val policyMgmtLogger by injectLazy<PolicyMgmtLogger>(BindingIds.POLICY_MGMT_LOGGER)
    private val preferencesManager by autoNull<PreferencesManager>(BindingIds.PREFERENCES_MANAGER)
    /**
     * Holds the "escrow_handle" long, which establishEscrowToken writes and
     * resetPasscodeFromEscrow reads.
     */
    val sharedPrefs: Q4BPreferences = SystemService(BindingIds.Q4B_PREFERENCES)
    val lockscreenManager: LockscreenManager by lazy(LazyThreadSafetyMode.NONE) {
        appContext.getSystemService(LockscreenManager::class.java)
    }
    val uiModeManager: UiModeManager by lazy(LazyThreadSafetyMode.NONE) {
        appContext.getSystemService(UiModeManager::class.java)
    }

    // Returns true when the lockscreen rejected the escrow token or on error, false on success.
    private fun resetPasscodeFromEscrow(): Boolean {
        try {
            enrollmentLogger.logEvent(EventType.SHARED_MODE_RESET_PASSCODE_STARTED)
            // A missing handle reads as -1, the same value establishEscrowToken returns on
            // failure, and it is passed to the lockscreen unchanged.
            val handle: Long = sharedPrefs.prefs.getLong("escrow_handle", -1)
            val passwordResetToken = passwordResetUtil.readPasswordResetToken()
            // DONE is logged after the token is read but before the lockscreen call, so it does
            // not mean the reset was accepted.
            enrollmentLogger.logEvent(EventType.SHARED_MODE_RESET_PASSCODE_DONE)

            return !lockscreenManager.resetPasswordWithToken(
                null, handle, passwordResetToken
            )
        } catch (e: Exception) {
            enrollmentLogger.logError(
                EventType.SHARED_MODE_RESET_PASSCODE_ERROR,
                e
            )
            // Errors count as rejected, so remediatePasscodeReset treats an exception like a
            // failed reset.
            return true
        }
    }

    @SuppressLint("QueryPermissionsNeeded", "CatchGeneralException")
    override fun cleanupSessionState(context: Context) {
        policyMgmtLogger.logEvent(EventType.MDM_1P_KIOSK_CLEANUP_APP_DATA_START)
        try {
            // The device-owner package, when there is one, is added to the exclusions below, so
            // its data is never cleared.
            val currentDeviceOwnerApp =
                SystemService<DeviceAdmin>(BindingIds.DEVICE_ADMIN).currentDeviceOwnerApp
            val ownerPackage: String? = currentDeviceOwnerApp?.getPackageName()

            // The pair's first element decides whether the second is read; without a stored value
            // the list is treated as empty.
            val excludedPreference = preferencesManager.getString(EXCLUDED_PACKAGES_PREF_KEY)
            val excludedValue: String =
                if (excludedPreference.first) excludedPreference.second!! else ""
            // The split does no trimming, so "a, b" yields "a" and " b". An empty value gives a
            // set holding only the empty string, plus the owner package.
            val excludedPackages =
                excludedValue.split(",").toSet() + listOfNotNull(ownerPackage)

            BuildHelper.q4bDebugLog(TAG, "Excluded packages: $excludedPackages")
            // A "*" anywhere in the list stops every installed non-system app from being cleared;
            // the first-party list is still added.
            val excludeAllPackages = excludedPackages.contains("*")

            // System apps are never cleared. Example: with exclusions {com.a, owner} and user apps
            // com.a and com.b installed, this clears com.b plus FIRST_PARTY_APPS.
            val applicationsToClear = context.packageManager
                .getInstalledApplications(0)
                .filter {
                    (it.flags and ApplicationInfo.FLAG_SYSTEM) == 0 &&
                            !excludeAllPackages &&
                            !excludedPackages.contains(it.packageName)
                }
                .map { it.packageName } + SharedModeSessionController.FIRST_PARTY_APPS

            for (packageToClear in applicationsToClear) {
                BuildHelper.q4bDebugLog(TAG, "Cleaning application $packageToClear")
                AndroidWrapper.clearAppUserData(context.packageManager, packageToClear)
            }
            // Excluded packages, including the device owner, keep their data but are still
            // force-stopped.
            for (packageToForceStop in excludedPackages) {
                AndroidWrapper.forceStopPackage(context.getSystemService(ActivityManager::class.java), packageToForceStop)
            }
        } catch (e: Exception) {
            // Any exception stops the remaining clears and force-stops, skips the success event,
            // and is logged instead of rethrown.
            BuildHelper.logException(TAG, e, "Exception while attempting to reset app data during cleanup")
            policyMgmtLogger.logError(
                EventType.MDM_1P_KIOSK_CLEANUP_APP_DATA_ERROR,
                e
            )
            return
        }

        policyMgmtLogger.logEvent(EventType.MDM_1P_KIOSK_CLEANUP_APP_DATA_SUCCESS)
    }

    fun establishEscrowToken(): Long {
        try {
            enrollmentLogger.logEvent(EventType.ESTABLISH_ESCROW_TOKEN_STARTED)
            // The token is saved only after the lockscreen accepts it, so an exception at or
            // before addEscrowToken leaves the stored token and handle untouched.
            val passwordResetToken = passwordResetUtil.generatePasswordResetToken()
            val handle = appContext.getSystemService(LockscreenManager::class.java)
                .addEscrowToken(passwordResetToken)
            passwordResetUtil.savePasswordResetToken(passwordResetToken)
            // apply() writes to disk asynchronously, but a later getLong in this process sees the
            // new handle at once.
            sharedPrefs.prefs.edit().putLong("escrow_handle", handle).apply()
            enrollmentLogger.logEvent(EventType.ESTABLISH_ESCROW_TOKEN_SUCCESS)
            return handle
        } catch (e: Exception) {
            BuildHelper.logDebugLog(TAG, "Failed to establish escrow token", e)
            enrollmentLogger.logError(
                EventType.ESTABLISH_ESCROW_TOKEN_ERROR,
                e
            )
            // -1 signals failure; remediatePasscodeReset compares against exactly -1L.
            return -1
        }
    }

    /**
     * enabledState is a PackageManager component-enabled-state value. The setting is written only
     * when it differs from the current one, and DONT_KILL_APP keeps the app process running after
     * the change.
     */
    fun setReceiverEnabled(enabledState: Int) {
        val receiver =
            ComponentName(appContext, SharedModeSessionReceiver::class.java)
        val currentState =
            appContext.packageManager.getComponentEnabledSetting(receiver)
        if (currentState != enabledState) {
            appContext.packageManager
                .setComponentEnabledSetting(
                    receiver,
                    enabledState,
                    PackageManager.DONT_KILL_APP
                )
        }
    }

    /**
     * Returns true when the passcode is reset from escrow: at once if the first attempt is
     * accepted, otherwise after one remediation round. Example: the first attempt is rejected and
     * the device is not secure, so a new token and handle are stored, and the second attempt uses
     * them. Its result becomes the return value.
     */
    @SuppressLint("CatchGeneralException")
    fun remediatePasscodeReset(): Boolean {
        return if (resetPasscodeFromEscrow()) {
            enrollmentLogger.logEvent(EventType.SHARED_MODE_RESET_PASSCODE_REMEDIATION_STARTED)
            val keyguardManager: KeyguardManager =
                appContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // A secure device keeps its current escrow token, so the retry reuses the old handle;
            // only an unsecured device gets a fresh token first.
            if (keyguardManager.isDeviceSecure) {
                enrollmentLogger.logEvent(EventType.SHARED_MODE_RESET_PASSCODE_REMEDIATION_DEVICE_SECURED)
            } else {
                val tokenEstablished = (establishEscrowToken() != -1L)
                if (tokenEstablished) {
                    enrollmentLogger.logEvent(EventType.SHARED_MODE_RESET_PASSCODE_REMEDIATION_SUCCESS)
                } else {
                    enrollmentLogger.logEvent(EventType.SHARED_MODE_RESET_PASSCODE_REMEDIATION_ERROR)
                }
            }
            // The result of this second attempt becomes the return value: true means it was
            // accepted.
            !resetPasscodeFromEscrow()
        } else {
            return true
        }
    }

    public companion object {
        /**
         * Key of the comma-separated package list that cleanupSessionState excludes from data
         * clearing; "*" excludes every non-system app.
         */
        const val EXCLUDED_PACKAGES_PREF_KEY = "end_session_package_exclusion"
        private const val TAG = "SharedModeManager"
        private val SENSITIVE_PERMISSIONS =
            arrayOf(
                "com.lorletix.permission.EYE_TRACKING",
                "com.lorletix.permission.FACE_TRACKING",
                "com.lorletix.permission.BODY_TRACKING",
            )

        /**
         * Logs the cleanup events, clears kiosk_session_id, then starts the nux.ota service with
         * the reboot action on the DeviceUtils context. Only an IllegalStateException is caught;
         * it is logged and passed to reportCleanupError. Other exceptions reach the caller.
         */
        @JvmStatic
        fun cleanupAndReboot(sharedModeManager: SharedModeManager, context: Context) {
            try {
                sharedModeManager.policyMgmtLogger.logEvent(
                    EventType.MDM_1P_KIOSK_CLEANUP_REBOOT_START
                )

                sharedModeManager.policyMgmtLogger.logEvent(
                    EventType.MDM_1P_KIOSK_CLEANUP_REBOOT_SUCCESS
                )

                sharedModeManager.policyMgmtLogger.logEvent(
                    EventType.MDM_1P_KIOSK_SESSION_CLEANUP_SUCCESS
                )
                // The session id is reset before the reboot request is sent.
                sharedModeManager.preferencesManager.reset("kiosk_session_id")
                val deviceUtils =
                    ContextSystemService<DeviceUtils>(BindingIds.DEVICE_UTILS, null, context, null)
                // setClassName makes the intent explicit, so it reaches only that service class.
                val nuxOtaIntent = Intent("nux.ota.REBOOT").apply {
                    setClassName(
                        "com.lorletix.nux.ota",
                        "com.lorletix.nux.ota.NuxOtaIntentService"
                    )
                }
                IntentLaunchers.getInstance().serviceLauncher().startService(
                    deviceUtils.mContext,
                    nuxOtaIntent
                )
            } catch (e: IllegalStateException) {
                sharedModeManager.policyMgmtLogger.logError(
                    EventType.MDM_1P_KIOSK_CLEANUP_REBOOT_ERROR,
                    e
                )
                sharedModeManager.reportCleanupError(e)
            }
        }
    }
}
