/*
 * Sends the device's applied restrictions to the server as a GraphQL mutation. updateDeviceConfig
 * turns a restrictions Bundle into a DeviceConfigInput, logs it, and then calls
 * updateDeviceConfigGraphQL. That method forces a token refresh, waits for a token, and hands the
 * request to deviceConfigClient.mutate. The client's GraphQLSuccessListener or
 * GraphQLErrorListener resumes the suspended coroutine, so each attempt ends only when the server
 * answers or a step fails. The update is skipped when the deviceAdmin device-owner check returns
 * true.
 */
package com.lorletix.oemconfig.graphql

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import app.parcel.BindingKey
import app.parcel.DiResolver
import app.parcel.GraphQLRequest
import app.parcel.Lazies
import app.parcel.Log2
import app.parcel.Maps
import app.parcel.VariablesUtils
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.auth.device.DeviceAuthTokenStore
import com.lorletix.deviceconfigclient.DeviceConfigClient
import com.lorletix.oemconfig.logging.EventLogger
import com.lorletix.oemconfig.logging.EventType
import com.lorletix.oemconfig.sm.SharedModeManager
import com.lorletix.os.q4b.DeviceAdmin
import java.util.concurrent.Executor
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

@ScopedOn(Application::class)
@SuppressLint("CatchGeneralException")
class DeviceConfigUpdater @Inject constructor() {
  private val deviceAdmin: DeviceAdmin by Lazies.lazyBinding(BindingKey.DEVICE_ADMIN)
  private val deviceConfigClient: DeviceConfigClient by
      Lazies.lazyBinding(BindingKey.DEVICE_CONFIG_CLIENT)
  private val feedbackExecutor: Executor by
      Lazies.lazyBinding(BindingKey.FEEDBACK_EXECUTOR)
  private val eventLogger: EventLogger by Lazies.lazyBinding(BindingKey.OEM_EVENT_LOGGER)
  private val sharedModeManager: SharedModeManager by
      Lazies.lazyBinding(BindingKey.SHARED_MODE_MANAGER)

  /**
   * Makes at most MAX_RETRIES + 1 calls. With MAX_RETRIES = 3, failures on calls 1 to 3 are
   * caught, logged and counted, and a failure on call 4 is thrown to the caller. The first success
   * returns at once.
   */
  suspend fun updateDeviceConfig(bundle: Bundle) {

    if (deviceAdmin.hasOculusDeviceOwner()) {
      Log2.info(TAG, "Q4B MDM managed devices do not need to update their device config")
      return
    }

    // Bundle values are read once here, so every attempt sends the same variables.
    val deviceConfig: DeviceConfigInput = DeviceConfigInput(bundle)
    Log2.info(TAG, deviceConfig.toString())

    // Log a device config update call
    eventLogger
        .logEvent(
            eventType = EventType.DEVICE_CONFIG_UPDATE_STARTED,
            extraData = Maps.of("input", deviceConfig.toString()))

    var retryCount = 0

    while (retryCount < MAX_RETRIES) {
      try {
        // Each attempt builds a new GraphQLRequest from the same fields.
        updateDeviceConfigGraphQL(deviceConfig.buildRequestInput())
        return
      } catch (e: Exception) {
        Log2.error(TAG, e, "Exception occurred attempting to persist device config")
        eventLogger
            .logEvent(eventType = EventType.DEVICE_CONFIG_UPDATE_INTERMEDIATE_ERROR, exception = e)
        retryCount++
      }
    }
    // Final attempt lets any exception propagate to the caller
    updateDeviceConfigGraphQL(deviceConfig.buildRequestInput())
  }
  /**
   * Suspends until a callback or error path resumes the continuation. Success resumes with Unit, a
   * client error with GraphQLException, and a throw from mutate or a failed token fetch with that
   * exception. mutate runs only after the token fetch completes, and the token value is not passed
   * to it.
   */
  private suspend fun updateDeviceConfigGraphQL(input: GraphQLRequest): Unit =
      suspendCoroutine { continuation ->
        Log2.info(TAG, "Updating device config based on applied restrictions")
        val deviceAuthTokenStore =
            DiResolver.get(BindingKey.DEVICE_AUTH_TOKEN_STORE) as DeviceAuthTokenStore
        deviceAuthTokenStore.forceTokenRefresh()
        deviceAuthTokenStore.fetchToken(null).thenAccept {
          // Catches a synchronous throw from mutate so the coroutine resumes instead of staying
          // suspended.
          try {
            deviceConfigClient.mutate(
                input, GraphQLSuccessListener(continuation), GraphQLErrorListener(continuation))
          } catch (e: Exception) {
            continuation.resumeWithException(e)
          }
        }.exceptionally { e ->
          // A failed token fetch resumes with its exception, so the retry loop sees it too.
          continuation.resumeWithException(e)
          null
        }
      }

  /**
   * Inner, so its initializers can read sharedModeManager and deviceConfigClient. Every field is
   * computed once at construction.
   */
  private inner class DeviceConfigInput(bundle: Bundle) {
    // Value from the bundle if present, else null
    private val multiUserEnabled: Boolean? =
        if (bundle.containsKey("MULTI_USER_ENABLED")) {
          bundle.getBoolean("MULTI_USER_ENABLED")
        } else {
          null
        }
    // retain the platform run time value, else whether the bundle carries shared mode
    private val sharedModeEnabled: Boolean? =
        if (sharedModeManager.isSharedModeEnabled) {
          true
        } else {
          bundle.containsKey("SHARED_MODE")
        }
    /**
     * Follows the same rule as multiUserEnabled: a missing key gives null, which keeps the
     * variable out of the request.
     */
    private val socialEnabled: Boolean? =
        if (bundle.containsKey("SOCIAL_ENABLED")) {
          bundle.getBoolean("SOCIAL_ENABLED")
        } else {
          null
        }
    private val appStoreEnabled: Boolean? =
        if (bundle.containsKey("APP_STORE_ENABLED")) {
          bundle.getBoolean("APP_STORE_ENABLED")
        } else {
          null
        }
    private val questTvEnabled: Boolean? =
        if (bundle.containsKey("QUEST_TV_ENABLED")) {
          bundle.getBoolean("QUEST_TV_ENABLED")
        } else {
          null
        }
    /**
     * Filled only when the flag is on. Entries are not trimmed, so "a, b" gives ["a", " b"], and
     * an empty string gives one empty entry.
     */
    private val apps: List<String> =
        if (deviceConfigClient.getBoolean("oculus_q4b_sessionless:q4b_3p_store_apps_unblock")) {
          bundle.getString(HORIZON_STORE_APPS_KEY)?.split(",") ?: emptyList()
        } else {
          emptyList()
        }

    /**
     * apps is always put, even when empty, while the Boolean fields go in only when non-null.
     * sharedModeEnabled is never null, so is_kiosk_enabled is always sent.
     */
    fun buildRequestInput(): GraphQLRequest =
        GraphQLRequest()
            .apply {
              put("apps", apps)
              VariablesUtils.putIfNotNull(variables, "is_app_store_enabled", appStoreEnabled)
              VariablesUtils.putIfNotNull(variables, "is_kiosk_enabled", sharedModeEnabled)
              VariablesUtils.putIfNotNull(variables, "is_multi_user_enabled", multiUserEnabled)
              VariablesUtils.putIfNotNull(variables, "is_social_enabled", socialEnabled)
              VariablesUtils.putIfNotNull(variables, "is_quest_tv_enabled", questTvEnabled)
            }

    /**
     * Used for both the info log and the started event's input data.
     */
    override fun toString(): String {
      return "{DeviceConfigUpdate: {" +
          "apps: $apps, " +
          "appStoreEnabled: $appStoreEnabled, " +
          "sharedModeEnabled: $sharedModeEnabled, " +
          "multiUserEnabled: $multiUserEnabled, " +
          "socialEnabled: $socialEnabled, " +
          "questTvEnabled: $questTvEnabled"
    }
  }

  companion object {
    const val TAG: String = "DeviceConfigUpdater"
    /**
     * Counts caught attempts only; the final uncaught attempt brings the total to MAX_RETRIES + 1.
     */
    const val MAX_RETRIES: Int = 3
    const val HORIZON_STORE_APPS_KEY = "HORIZON_STORE_APPS"
  }
}
