package com.lorletix.q4b.common.requiredapps

import android.app.Activity
import android.os.SystemClock
import app.parcel.BindingKey
import app.parcel.LazyInjection
import com.lorletix.deviceconfigclient.DeviceConfigHolder
import com.lorletix.q4b.common.requiredapps.logging.RequiredAppsLogger
import com.lorletix.q4b.common.utils.NetworkUtils
import java.util.concurrent.CompletionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Processes the required apps for [activity]: the OS fetches them over the network, so processing
 * succeeds once a network is available within the configured timeout. The outcome is logged with
 * its duration and [requestSource], and the matching callback runs on the UI thread.
 */
class RequiredAppsProcessor(
    private val activity: Activity,
    private val requestSource: RequestSource,
    private val successCallback: () -> Unit,
    private val failureCallback: () -> Unit,
) {
  enum class RequestSource {
    POST_OTA,
    SESSION_SETUP,
    ENROLLMENT,
  }

  private val logger: RequiredAppsLogger by LazyInjection.of(BindingKey.ENROLLMENT_LOGGER)
  private val networkUtils: NetworkUtils by LazyInjection.of(BindingKey.NETWORK_UTILS)

  fun process() {
    val startMs = SystemClock.elapsedRealtime()
    logger.logMessage(requestSource.name)
    val deviceConfigClient = DeviceConfigHolder.get(activity)
    // Without blocking updates after an OTA there is nothing to wait for.
    if (requestSource == RequestSource.POST_OTA &&
        !deviceConfigClient.getBoolean(
            DC.oculus_q4b_sessionless.required_apps_post_ota_blocking_updates_enabled)) {
      finish(startMs, null)
      return
    }
    val timeoutMs =
        deviceConfigClient.getLong(DC.oculus_q4b_sessionless.required_apps_processing_timeout_millis)
    val network = networkUtils.requireNetwork()
    // A timeout of 0 or less means no limit.
    (if (timeoutMs > 0) network.orTimeout(timeoutMs, TimeUnit.MILLISECONDS) else network)
        .whenComplete { _, error -> finish(startMs, (error as? CompletionException)?.cause ?: error) }
  }

  private fun finish(startMs: Long, error: Throwable?) {
    val durationMs = SystemClock.elapsedRealtime() - startMs
    when (error) {
      null -> logger.logTimedEvent(durationMs, requestSource.name)
      is TimeoutException -> logger.logError(durationMs, requestSource.name)
      else -> logger.logEvent(durationMs, requestSource.name)
    }
    logger.flush()
    activity.runOnUiThread { if (error == null) successCallback() else failureCallback() }
  }
}
