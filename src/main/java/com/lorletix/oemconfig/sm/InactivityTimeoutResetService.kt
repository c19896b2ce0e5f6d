/*
 * A start-only service, since onBind returns null. Each start logs an event, then ends shared-mode
 * inactivity only when the device has no secure lock screen. Otherwise it logs a no-op.
 */
package com.lorletix.oemconfig.sm

import android.app.KeyguardManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.parcel.BindingKey
import app.parcel.Injector
import com.lorletix.oemconfig.logging.EventLogger
import com.lorletix.oemconfig.logging.EventType

internal class InactivityTimeoutResetService : Service() {
    private val eventLogger: EventLogger by BindingKey.lazyEventLogger()

    private val sharedModeManager: SharedModeManager by Injector.lazyInstance(BindingKey.SHARED_MODE_MANAGER)

    companion object {
        const val TAG: String = "InactivityTimeoutResetService"
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        eventLogger.logEvent(EventType.SESSION_TIMEOUT_RESET_SERVICE_STARTED)
        val km = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        // isDeviceSecure is true when a PIN, pattern or password is set, or when the SIM is
        // locked.
        if (km.isDeviceSecure) {
            eventLogger.logEvent(EventType.SESSION_TIMEOUT_RESET_SERVICE_NOOP)
        } else {
            sharedModeManager.handleInactivityEnd(this, TAG)
        }
        return START_STICKY
    }
}
