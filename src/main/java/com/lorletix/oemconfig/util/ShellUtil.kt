package com.lorletix.oemconfig.util

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import app.parcel.BindingKey
import app.parcel.Log2
import app.parcel.lazy
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.common.vrshell.SystemUXRoute
import com.lorletix.deviceconfigclient.DeviceConfigClient
import com.lorletix.oemconfig.feedback.ErrorCode
import com.lorletix.oemconfig.feedback.FeedbackException
import com.lorletix.oemconfig.logging.EventLogger
import com.lorletix.oemconfig.logging.EventType
import com.lorletix.os.PreferencesManager
import org.json.JSONException
import org.json.JSONObject

/** Utility Class */
@ScopedOn(Application::class)
class ShellUtil @Inject constructor() {
  private val eventLogger: EventLogger by lazy()
  private val preferencesManager: PreferencesManager by BindingKey.OS_PREFERENCES_MANAGER.lazy()
  private val deviceConfigClient: DeviceConfigClient by BindingKey.DEVICE_CONFIG_CLIENT.lazy()

  /**
   * Sets the default shell application. When [componentName] is null or empty, the library route
   * or the kiosk home activity is used.
   *
   * @param componentName e.g. com.lorletix.twilight/.twilight.TwilightActivity
   * @return true if the default value changed
   * @throws FeedbackException if the componentName could not be resolved or the current value
   *   could not be parsed
   */
  fun setDefaultShell(context: Context, componentName: String?): Boolean {
    // Null or empty input becomes the same fallback as navComponentName below, so the existence
    // check is skipped for it.
    val dfComp =
        if (componentName.isNullOrEmpty()) {
          if (deviceConfigClient.isEnabled("oculus_q4b_shared_mode_features:hms_navigator_enabled")) {
            SystemUXRoute.LIBRARY.mPath
          } else {
            KIOSK_APP_ACTIVITY_COMPONENT_NAME
          }
        } else {
          componentName
        }
    // This does not depend on the input. Only a component that differs from this fallback is
    // checked against the package manager.
    val navComponentName =
        if (deviceConfigClient.isEnabled("oculus_q4b_shared_mode_features:hms_navigator_enabled")) {
          SystemUXRoute.LIBRARY.mPath
        } else {
          KIOSK_APP_ACTIVITY_COMPONENT_NAME
        }
    // Check if the component exists
    if (dfComp != navComponentName) {
      // unflattenFromString returns null for a string with no slash, such as a bare package name.
      // That null becomes an invalid component name failure.
      val parsedComponentName =
          ComponentName.unflattenFromString(dfComp)
              ?: throw FeedbackException(
                  TAG,
                  failureCode = ErrorCode.DEFAULT_APP_INVALID_COMPONENT_NAME,
              )
      // With flags 0, resolveActivity returns null when no activity matches the explicit
      // component. A null result or a null activityInfo both end as
      // DEFAULT_APP_ACTIVITY_NOT_FOUND.
      try {
        val resolvedActivity =
            context.packageManager.resolveActivity(
                Intent().apply { component = parsedComponentName },
                0,
            )
        if (resolvedActivity?.activityInfo == null) {
          eventLogger.event(
              EventType.SHARED_MODE_LAUNCHER_VERIFICATION_ERROR,
              failure =
                  IllegalStateException(
                      "activityInfo is null",
                  ),
          )
          Log2.w(TAG, "Launcher component validation failure")
          throw FeedbackException(
              TAG,
              failureCode = ErrorCode.DEFAULT_APP_ACTIVITY_NOT_FOUND,
          )
        }
      } catch (e: PackageManager.NameNotFoundException) {
        // The exception is logged and wrapped as the cause, under the same failure code as the
        // null-result case above.
        Log2.e(TAG, e, "Launcher component validation failure")
        eventLogger.event(EventType.SHARED_MODE_LAUNCHER_VERIFICATION_ERROR, failure = e)
        throw FeedbackException(
            TAG,
            e,
            failureCode = ErrorCode.DEFAULT_APP_ACTIVITY_NOT_FOUND,
        )
      }
    }

    // The second element of the returned pair is the stored string. It may be null when nothing
    // has been stored.
    var currentDefaultShellApp = preferencesManager.getString(DEFAULT_SHELL_KEY).second
    try {
      if (!currentDefaultShellApp.isNullOrEmpty() &&
          !currentDefaultShellApp.startsWith(SYSTEMUX_PREFIX)) {
        currentDefaultShellApp =
            JSONObject(currentDefaultShellApp)
                .getJSONObject(PRIMARY_APPLICATION_KEY)
                .optString(COMPONENT_KEY)
      }
    } catch (e: JSONException) {
      // Malformed JSON, or JSON without a primaryApplication object, stops the method before
      // anything is written.
      eventLogger.event(EventType.KIOSK_GET_DEFAULT_SHELL_APP_ERROR, failure = e)
      throw FeedbackException(TAG, e, failureCode = ErrorCode.DEFAULT_APP_PARSE_FAILURE)
    }
    Log2.i(
        TAG,
        "currentDefaultShellApp: $currentDefaultShellApp setDefaultApplication: $dfComp")
    // An equal value returns false with no writes, so repeating a call with the same component
    // leaves every preference unchanged.
    when (dfComp) {
      currentDefaultShellApp -> {
        return false
      }
      else -> {
        eventLogger.event(
            EventType.KIOSK_SET_DEFAULT_SHELL_APP,
            metadata =
                mapOf(
                    "current_default_app" to (currentDefaultShellApp ?: ""),
                    "new_default_app" to dfComp))
      }
    }
    // The stored shape is
    // {"primaryApplication":{"component":dfComp,"uri":"","controlBar":false},"launchPolicy":"always"},
    // which the parse step above can read back on the next call.
    val primaryApplicationJsonObject =
        JSONObject().apply {
          put(COMPONENT_KEY, dfComp)
          put(URI_KEY, "")
          put(CONTROL_BAR_KEY, false)
        }
    val jsonObject =
        JSONObject().apply {
          put(PRIMARY_APPLICATION_KEY, primaryApplicationJsonObject)
          put(LAUNCH_POLICY_KEY, LAUNCH_POLICY_ALWAYS)
        }
    // The default shell is written first. The four settings below are then written on every
    // change, whatever component was chosen.
    preferencesManager.set(DEFAULT_SHELL_KEY, (jsonObject.toString()))

    // Set the default dialog exit route to the kiosk DUI activity
    val exitRouteJsonObject =
        JSONObject().apply {
          // The dialog exit route always points to the kiosk DUI activity at the /dui URI, not to
          // the chosen shell.
          put(COMPONENT_KEY, KIOSK_DUI_ACTIVITY_COMPONENT_NAME)
          put(URI_KEY, DUI_URI)
        }
    preferencesManager.set(DISABLE_TASK_BAR_KEY, true)
    preferencesManager.set(PRESERVE_APPS_IN_IMMERSIVE_KEY, true)
    // Remaps the dialog exit action to the exit route above
    preferencesManager.set(CONSUMER_DIALOG_EXIT_REMAP_KEY, exitRouteJsonObject.toString())
    // Disables the control bar of the pause state app
    preferencesManager.set(CONSUMER_DIALOG_EXIT_DISABLE_CONTROL_BAR_KEY, true)
    // True means the default shell record was rewritten along with the kiosk settings.
    return true
  }

  companion object {
    const val TAG = "ShellUtil"
    /**
     * Uses the package/.Class form, so it passes unflattenFromString when a caller supplies it
     * explicitly.
     */
    internal const val KIOSK_APP_ACTIVITY_COMPONENT_NAME: String =
        "com.lorletix.panelapp.kiosk/.KioskHomeActivity"
    internal const val KIOSK_DUI_ACTIVITY_COMPONENT_NAME: String =
        "com.lorletix.panelapp.kiosk/.KioskDuiActivity"
    internal const val DUI_URI: String = "/dui"
    /**
     * A stored default with this prefix is treated as a route string rather than JSON, and it is
     * compared without parsing.
     */
    internal const val SYSTEMUX_PREFIX: String = "systemux://"

    const val DEFAULT_SHELL_KEY = "default_shell_application"
    const val PRIMARY_APPLICATION_KEY = "primaryApplication"
    const val LAUNCH_POLICY_KEY = "launchPolicy"
    const val LAUNCH_POLICY_ALWAYS = "always"
    const val CONTROL_BAR_KEY = "controlBar"
    const val COMPONENT_KEY = "component"
    const val URI_KEY = "uri"
    const val SETTINGS_URI = "/quicksettings"
    const val DISABLE_TASK_BAR_KEY = "system_configuration_disable_task_bar"
    const val PRESERVE_APPS_IN_IMMERSIVE_KEY =
        "system_configuration_preserve_apps_in_immersive"
    const val CONSUMER_DIALOG_EXIT_REMAP_KEY = "system_ux_route_dialog_exit_remap"
    const val CONSUMER_DIALOG_EXIT_DISABLE_CONTROL_BAR_KEY =
        "system_configuration_disable_pausestateapp_controlbar"
  }
}
