/*
 * Waits for network connectivity through the ConnectivityManager. requireNetwork files a network
 * request with a ten-minute timeout, and a NetworkAvailableCallback completes a boolean future.
 * That future is mapped to plain success or to a NetworkException. checkNetwork, fetchNetwork and
 * the suspending waitForNetwork all go through requireNetwork, so each call files a fresh request.
 */
package com.lorletix.q4b.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import com.facebook.ultralight.Inject
import com.lorletix.q4b.common.constants.Constants
import java.util.concurrent.CompletableFuture
import app.parcel.Preconditions2
import kotlinx.coroutines.future.await
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.minutes

class NetworkUtils @Inject constructor() {
  val appContext: Context = Preconditions2.appContext()
  val connectivityManager: ConnectivityManager =
      appContext.getSystemService(ConnectivityManager::class.java)!!

  private fun registerCallback() {
    val result = CompletableFuture<Boolean>()
    val callback = NetworkAvailableCallback(this, result)
    connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
  }

  /** Suspends until a network is available, for at most [NETWORK_TIMEOUT_IN_MINUTES]. */
  suspend fun waitForNetwork() {
    // The coroutine timeout matches the request timeout. If the future is still pending,
    // withTimeout throws TimeoutCancellationException, and await rethrows a NetworkException from
    // the future.
    withTimeout(NETWORK_TIMEOUT_IN_MINUTES.minutes) { requireNetwork().await() }
  }

  fun checkNetwork(): CompletableFuture<Void> = requireNetwork()

  fun fetchNetwork(): CompletableFuture<Void> = requireNetwork()

  fun requireNetwork(): CompletableFuture<Void> {
    val result = CompletableFuture<Boolean>()
    val callback = NetworkAvailableCallback(this, result)
    connectivityManager.requestNetwork(
        NetworkRequest.Builder().build(),
        callback,
        NETWORK_TIMEOUT_IN_MINUTES.minutes.inWholeMilliseconds.toInt())
    // A false result becomes a future that fails with NetworkException, so callers see "no
    // network" as an exception rather than as a value.
    return result.thenCompose { networkAvailable: Boolean ->
      val future = CompletableFuture<Void>()
      if (networkAvailable) {
        future.complete(null)
      } else {
        future.completeExceptionally(NetworkException())
      }
      future
    }
  }

  companion object {
    val TAG = "${Constants.TAG_PREFIX}NetworkUtils"
    const val NETWORK_TIMEOUT_IN_MINUTES = 10
  }
}
