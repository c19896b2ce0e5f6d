/*
 * Deprecated receiver kept for its companion constants; JOB_ID is the JobScheduler ID that
 * NotificationBootListener uses for the toast job.
 */
package com.lorletix.oemconfig.notification

import com.lorletix.oemconfig.util.Constants
import com.lorletix.security.basecomponent.OculusSystemSecureBroadcastReceiver

@Deprecated("Use [" + "NotificationBootListener" + "] instead")
class NotificationBootReceiver : OculusSystemSecureBroadcastReceiver() {
  companion object {
    const val TAG = "NotificationBootReceiver"

    const val JOB_ID = Constants.NOTIFICATION_JOB_ID
  }
}
