/*
 * Distinct integer IDs for the app's notifications, reached as Constants.REBOOT_NOTIFICATION_ID
 * and the like through the companion object.
 */
package com.lorletix.oemconfig.notification

interface Constants {
  companion object {
    const val REBOOT_NOTIFICATION_ID = 100
    const val SOCIAL_FEATURE_PERMISSION_NOTIFICATION_ID = 101
    const val APP_STORE_PERMISSION_NOTIFICATION_ID = 102
    const val MULTI_USER_PERMISSIONS_NOTIFICATION_ID = 103
    const val SHUTDOWN_NOTIFICATION_ID = 104
  }
}
