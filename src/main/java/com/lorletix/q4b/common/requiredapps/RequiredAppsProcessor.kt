/*
 * Waits until the required apps are real installs and reports the result. process creates one
 * CompletableFuture that stands for the whole outcome. The network future or the stub poll
 * completes it, orTimeout can fail it, and its whenComplete hook calls finish exactly once. finish
 * logs the outcome by kind, flushes the logger and posts the matching callback to the UI thread.
 * Polling runs on the main looper.
 */
package com.lorletix.q4b.common.requiredapps

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.parcel.BindingKey
import app.parcel.LazyInjection
import app.parcel.Log2
import com.lorletix.deviceconfigclient.DeviceConfigHolder
import com.lorletix.oemconfig.sm.SessionSetupController
import com.lorletix.q4b.common.constants.Constants
import com.lorletix.q4b.common.requiredapps.logging.RequiredAppsLogger
import com.lorletix.q4b.common.utils.NetworkUtils
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Processes the required apps for [activity]. They come with the system as stubs at
 * [SessionSetupController.STUB_VERSIONCODE], and the OS replaces each stub with the real app once the
 * device is online. Processing waits for a network, then succeeds once no installed app is still at
 * the stub version code. It fails when the network is reported unavailable, and times out when stubs
 * remain after the configured timeout (0 or less means no limit). After an OTA without blocking
 * updates it succeeds at once. The outcome is logged with its duration and [requestSource], and the
 * matching callback runs on the UI thread.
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

  /**
   * Both dependencies are resolved lazily from their bindings on first use, in process or finish.
   */
  private val logger: RequiredAppsLogger by LazyInjection.of(BindingKey.ENROLLMENT_LOGGER)
  private val networkUtils: NetworkUtils by LazyInjection.of(BindingKey.NETWORK_UTILS)

  fun process() {
    val startMs = SystemClock.elapsedRealtime()
    logger.logProcessingStarted(requestSource.name)
    val deviceConfigClient = DeviceConfigHolder.get(activity)
    // Without blocking updates after an OTA there is nothing to wait for.
    if (requestSource == RequestSource.POST_OTA &&
        !deviceConfigClient.getBoolean(
            DC.oculus_q4b_sessionless.required_apps_post_ota_blocking_updates_enabled)) {
      // finish is called directly, with no future and no network wait, so the logged duration is
      // near zero and successCallback runs.
      finish(startMs, null)
      return
    }
    val timeoutMs =
        deviceConfigClient.getLong(DC.oculus_q4b_sessionless.required_apps_processing_timeout_millis)
    val processed = CompletableFuture<Void>()
    // orTimeout fails the future with TimeoutException once timeoutMs has passed. For example,
    // 30000 gives up 30 seconds after this point, counting the network wait and the polling
    // together. With 0 or less no deadline is set.
    if (timeoutMs > 0) processed.orTimeout(timeoutMs, TimeUnit.MILLISECONDS)
    // whenComplete may pass a CompletionException that wraps the real error, so it is unwrapped to
    // let finish tell a TimeoutException apart from other failures; any other error is passed on
    // as it is.
    processed.whenComplete { _, error ->
      finish(startMs, (error as? CompletionException)?.cause ?: error)
    }
    // A failing network future fails processed directly; polling starts only after the network
    // future succeeds.
    networkUtils.requireNetwork().whenComplete { _, error ->
      if (error == null) completeOnStubsReplaced(processed) else processed.completeExceptionally(error)
    }
  }

  /** Completes [result] once no installed app is at the stub version code, checking every second. */
  private fun completeOnStubsReplaced(result: CompletableFuture<Void>) {
    // Later checks are posted to the main looper, but the first check runs at once on whatever
    // thread completed the network future.
    val handler = Handler(Looper.getMainLooper())
    object : Runnable {
          override fun run() {
            // Stops rescheduling once the future is done, so a timeout or failure also ends the
            // polling.
            if (result.isDone) return
            // getInstalledPackages(0) lists every installed package, and any package whose long
            // version code equals STUB_VERSIONCODE still counts as a stub.
            val stubs =
                activity.packageManager
                    .getInstalledPackages(0)
                    .filter { it.longVersionCode == SessionSetupController.STUB_VERSIONCODE }
                    .map { it.packageName }
            if (stubs.isEmpty()) {
              result.complete(null)
            } else {
              Log2.d(TAG, "Waiting for the real versions of $stubs")
              // Checks again after CHECK_INTERVAL_MS, 1000 ms, and logs the names of the stubs
              // that remain.
              handler.postDelayed(this, CHECK_INTERVAL_MS)
            }
          }
        }
        .run()
  }

  private fun finish(startMs: Long, error: Throwable?) {
    // elapsedRealtime keeps counting through deep sleep, so a wait of 5 seconds logs about 5000
    // even if the device slept.
    val durationMs = SystemClock.elapsedRealtime() - startMs
    when (error) {
      null -> logger.logProcessingSucceeded(durationMs, requestSource.name)
      is TimeoutException -> logger.logProcessingTimedOut(durationMs, requestSource.name)
      else -> logger.logProcessingFailed(durationMs, requestSource.name)
    }
    logger.flush()
    // Exactly one callback runs per outcome: successCallback when there is no error, and
    // failureCallback for a timeout or any other error alike.
    activity.runOnUiThread { if (error == null) successCallback() else failureCallback() }
  }

  companion object {
    private val TAG = "${Constants.TAG_PREFIX}RequiredAppsProcessor"
    private const val CHECK_INTERVAL_MS = 1000L
  }
}
