/*
 * A bound service that gives every binding client the same binder, an OemConfigServiceBinder
 * subclass built with this service. The system restarts it sticky after it is killed, and it logs
 * its start and teardown. The companion holds a denial message and a trusted-caller definition
 * built from DeviceAdmin's admin trusted app.
 */
package com.lorletix.oemconfig.service

import android.annotation.SuppressLint
import android.app.Service
import android.app.UiModeManager
import android.content.Intent
import android.os.IBinder
import app.parcel.BindingKey
import app.parcel.Log2
import app.parcel.Preconditions2
import app.parcel.Throwers
import com.lorletix.oemconfig.aidl.IOemConfigService
import com.lorletix.os.q4b.DeviceAdmin
import com.lorletix.oemconfig.logging.EventLogger
import app.parcel.TrustedCallerBuilder

internal class OemConfigService : Service() {
    @JvmField val eventLoggerDelegate = BindingKey.lazyEventLogger()

    private val appContext = Preconditions2.appContext()

    /**
     * The `!!` makes construction fail with NullPointerException if the UiModeManager system
     * service cannot be resolved.
     */
    @JvmField val uiModeManager = appContext.getSystemService(UiModeManager::class.java)!!

    @SuppressLint("CatchGeneralException")
    private val binder =
        object : OemConfigServiceBinder(this) {
            // The Nothing return type lets a caller use this as an expression, because the call
            // always ends in a throw.
            private fun denyAccess(): Nothing {
                throw Throwers.createAndThrow()
            }
        }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log2.d(TAG, "onStartCommand(${intent}, ${flags}, $startId)")
        // After START_STICKY recreates the service, onStartCommand can get a null intent, so the
        // logged intent may be null.
        return START_STICKY
    }

    override fun onDestroy() {
        Log2.d(TAG, "onDestroy")
        super.onDestroy()
    }

    companion object {
        const val TAG = "OemConfigService"

        const val SECURITY_MSG =
            "Access Denied: " + "Only a TrustedCaller can access OemConfigService"
        @JvmField val TRUSTED_CALLER =
            TrustedCallerBuilder()
                .apply { trustedApp = DeviceAdmin.getOculusAdminTrustedApp() }
                .build()
    }
}
