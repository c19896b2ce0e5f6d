/*
 * Repairs shared-mode state at boot, and only when shared mode is enabled. It updates the session
 * setup component and privacy pages, and may remove OS users and accounts. It then resets the nag
 * status and either ends inactivity or resets the passcode. The account step has its own try, so a
 * failure there is logged and later steps still run. Any other exception stops the run and logs an
 * error.
 */
package com.lorletix.oemconfig.sm

import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.RestrictionsManager
import android.content.pm.PackageManager
import app.parcel.BindingKey
import app.parcel.Injector
import parcel.ReceiverRegistrar
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.oemconfig.boot.BootListener
import com.lorletix.oemconfig.logging.EventLogger
import com.lorletix.oemconfig.logging.EventType
import horizonos.supplement.accountauth.HzAccountManager

/** Remediates shared mode state at boot. */
@ScopedOn(Application::class)
internal class RemediationBootListener @Inject constructor() : BootListener {
    private val eventLogger: EventLogger by BindingKey.lazyEventLogger()

    private val sharedModeManager: SharedModeManager by Injector.lazyInstance(BindingKey.SHARED_MODE_MANAGER)

    companion object {
        const val TAG: String = "RemediationBootListener"

        const val SHARED_MODE_SESSION_RECEIVER_CLS: String = ".sm.SharedModeSessionReceiver"

        const val ACCESS_TOKEN_CHANGED_ACTION: String = "com.lorletix.horizon.ACCESS_TOKEN_CHANGED"
    }

    @SuppressLint("CatchGeneralException")
    override suspend fun handleBoot(context: Context) {
        if (!sharedModeManager.isSharedModeEnabled) {
            eventLogger.logEvent(EventType.SHARED_MODE_REMEDIATION_SKIP)
            return
        }
        try {
            eventLogger.logEvent(EventType.SHARED_MODE_REMEDIATION_STARTED)
            sharedModeManager.updateSessionSetupComponent(context)
            sharedModeManager.initPrivacyPages(context)
            try {
                val am = context.getSystemService(Context.ACCOUNT_SERVICE) as AccountManager
                val accounts = am.accounts
                if (accounts.isNotEmpty()) {
                    val rm = context.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager
                    val appRestrictions = rm.applicationRestrictions
                    // Accounts are removed unless the restrictions exist,
                    // SHARED_MODE_IDENTITY_ENABLED is true and a kiosk session is active. For
                    // example, flag true with no active session leads to removal.
                    if (
                        appRestrictions == null ||
                            !appRestrictions.getBoolean(
                                "SHARED_MODE_IDENTITY_ENABLED",
                                false,
                            ) ||
                            !sharedModeManager.hasActiveKioskSession()
                    ) {
                        eventLogger.logEvent(EventType.SHARED_MODE_REMEDIATION_ACCOUNT_REMOVAL)
                        sharedModeManager.clearOsUsersAndAccounts(context)
                        // If clearing the token cache fails, the error is logged and the
                        // token-changed broadcast is still sent.
                        try {
                            HzAccountManager.getInstance(context).clearTokenCache()
                        } catch (e: Exception) {
                            eventLogger.logEvent(EventType.SHARED_MODE_TOKEN_CACHE_CLEAR_ERROR, e)
                        }
                        ReceiverRegistrar.getInstance()
                            .broadcaster()
                            .send(
                                context,
                                Intent(ACCESS_TOKEN_CHANGED_ACTION),
                            )
                    }
                }
            } catch (e: Exception) {
                eventLogger.logEvent(EventType.SHARED_MODE_REMEDIATION_ERROR, e)
            }
            sharedModeManager.resetNagStatus()
            val pm = context.packageManager
            // createRelative puts the package name in front of a class name that starts with a
            // dot, so this checks com.lorletix.q4bservice's SharedModeSessionReceiver.
            val receiverState =
                pm.getComponentEnabledSetting(
                    ComponentName.createRelative("com.lorletix.q4bservice", SHARED_MODE_SESSION_RECEIVER_CLS)
                )
            // Timeout enabled with an active session ends inactivity. With an active session and
            // the receiver explicitly enabled, nothing else happens. With no session, or the
            // receiver disabled or in its default state, the passcode is reset.
            if (sharedModeManager.isSessionTimeoutEnabled() && sharedModeManager.hasActiveKioskSession()) {
                eventLogger.logEvent(EventType.SHARED_MODE_REMEDIATION_SESSION_TIMEOUT_AND_ACTIVE)
                sharedModeManager.handleInactivityEnd(context, TAG)
            } else if (
                !sharedModeManager.hasActiveKioskSession() ||
                    (receiverState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) ||
                    (receiverState == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT)
            ) {
                sharedModeManager.remediatePasscodeReset(context)
            }
        } catch (e: Exception) {
            eventLogger.logEvent(EventType.SHARED_MODE_REMEDIATION_ERROR, e)
        } finally {
            // This runs in finally, so a run that hit an exception logs ERROR and then SUCCESS.
            // The early skip return above logs neither.
            eventLogger.logEvent(EventType.SHARED_MODE_REMEDIATION_SUCCESS)
        }
    }
}
