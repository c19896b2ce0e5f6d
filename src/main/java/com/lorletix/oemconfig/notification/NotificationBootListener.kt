/*
 * On boot, checks whether toasts were queued before the restart and, if so, schedules
 * NotificationJobService to show them. handleBoot reads the queue from the OemControlStore
 * preferences under the key ToastNotifier.scheduleToastAfterRestart appends to, and touches
 * JobScheduler only when that set is non-empty.
 */
package com.lorletix.oemconfig.notification

import android.app.Application
import android.app.job.JobInfo
import android.content.ComponentName
import android.content.Context
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.oemconfig.boot.BootListener
import com.lorletix.oemconfig.util.OemControlStore
import app.parcel.BindingKey
import app.parcel.DiResolver
import app.parcel.Log2
import app.parcel.Preconditions2

@ScopedOn(Application::class)
class NotificationBootListener @Inject constructor() : BootListener {
    /** The argument is ignored. */
    constructor(unused: Int) : this()

    override suspend fun handleBoot(context: Context) {
        Log2.info(TAG, "Received boot notification, checking for startup toasts")

        val sharedPrefs = (DiResolver.get(BindingKey.OEM_CONTROL_STORE) as OemControlStore).sharedPrefs

        // The elvis fallback turns a null result into an empty set, so a missing key never
        // schedules a job.
        val toastQueue = sharedPrefs.getStringSet("oemconfig_toast_notifications",
            emptySet())
            ?: emptySet()

        if (toastQueue.isNotEmpty()) {
            Log2.info(TAG, "Startup toasts queued, scheduling notification job")
            // Reusing NotificationBootReceiver.JOB_ID means a second schedule replaces a pending
            // job with that ID rather than adding one; setMinimumLatency(20000) holds it back at
            // least 20 seconds.
            Preconditions2.getJobScheduler(context)
                .schedule(JobInfo.Builder(NotificationBootReceiver.JOB_ID,
                    ComponentName(context, NotificationJobService::class.java))
                    .setMinimumLatency(20000)
                    .build())
        }
    }

  companion object {
    const val TAG = "NotificationBootListener"
  }
}
