/*
 * A foreground service that keeps InactivityTimeoutResetReceiver registered on the application
 * context while the service is alive. The first start creates the notification channel, registers
 * the receiver, sets the flag and goes foreground with id 50012. Later starts only log the start
 * event. onDestroy unregisters the receiver only if the flag is set.
 */
package com.lorletix.oemconfig.sm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.parcel.BindingKey
import app.parcel.Log2
import parcel.ReceiverGroup
import parcel.ReceiverRegistrar
import com.lorletix.oemconfig.logging.EventLogger
import com.lorletix.oemconfig.logging.EventType

internal class InactivityTimeoutService : Service() {
    private val eventLogger: EventLogger by BindingKey.lazyEventLogger()

    private val receiver = ReceiverGroup(InactivityTimeoutResetReceiver())

    /**
     * This flag stops a second registration on repeated starts. It also stops unregisterReceiver
     * from running on a receiver that was never registered, which would throw
     * IllegalArgumentException.
     */
    private var registered = false

    companion object {
        const val TAG = "InactivityTimeoutService"

        const val NOTIFICATION_CHANNEL_ID = "oemconfig_shared_mode"

        const val NOTIFICATION_TITLE = "Shared Mode SessionTimeout Service"
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        Log2.d(TAG, "Destroyed!")
        if (registered) {
            // The receiver is unregistered from applicationContext because that is the context it
            // was registered on.
            applicationContext.unregisterReceiver(receiver)
            registered = false
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        eventLogger.logEvent(EventType.SESSION_TIMEOUT_SERVICE_STARTED)
        if (!registered) {
            val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val channel =
                NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    NOTIFICATION_TITLE, // name of the channel
                    NotificationManager.IMPORTANCE_DEFAULT,
                ) // importance level
            // Calling this again with an existing channel id does not create a duplicate channel.
            nm.createNotificationChannel(channel)

            val notification =
                Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle(NOTIFICATION_TITLE)
                    .setSmallIcon(android.R.drawable.ic_dialog_info)
            Log2.i(TAG, "Registering inactivity receiver")
            ReceiverRegistrar.getInstance().register(applicationContext, receiver)
            registered = true
            // The notification must use the channel created above. Otherwise a foreground
            // notification on that channel cannot be posted.
            startForeground(50012, notification.build())
        }
        return START_STICKY
    }
}
