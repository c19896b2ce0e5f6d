package com.lorletix.q4b.common.constants

import android.app.Application
import android.content.ComponentName

/**
 * The base class for constants that are shared between Q4B App and Q4BService with application
 * specific values.
 */
class AppSpecificConstants {
  companion object {
    /**
     * The ComponentName of the DeviceAdminReceiver being used in the app. Depending on the app,
     * this should be set to
     * 1. DeviceAdminConstants.COMPONENT_1P_ADMIN_Q4BSERVICE in Q4BService
     * 2. DeviceAdminConstants.COMPONENT_1P_ADMIN_Q4B_MDM in Q4BMDM
     * 3. Should not be accessed outside Q4B apps, but can be mocked in instrumentation tests.
     */
    val COMPONENT_1P_ADMIN: ComponentName by
        lazy {
      when (Application.getProcessName().split(*charArrayOf()).first()) {
        "" ->
            DeviceAdminConstants.COMPONENT_1P_ADMIN_Q4BSERVICE
        "" ->
            DeviceAdminConstants.COMPONENT_1P_ADMIN_Q4B_MDM
        else ->
            throw IllegalStateException(
                "Not expected to be called from outside of Q4B admin apps. Current app is " +
                    Application.getProcessName().split(*charArrayOf()).first() +
                    ". If calling from UT, try mocking.")
      }
    }

    val APP_NAME: String by lazy {
      when (Application.getProcessName().split(*charArrayOf()).first()) {
        "" -> "Q4BService"
        "" -> ""
        else -> "Unknown"
      }
    }
  }
}
