package com.lorletix.q4b.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import com.facebook.ultralight.Inject
import com.lorletix.q4b.common.constants.Constants
import java.util.concurrent.CompletableFuture
import app.parcel.Preconditions2
import shared.UnreachableCode

class NetworkUtils @Inject constructor() {
  val appContext: Context = Preconditions2.appContext()
  val connectivityManager: ConnectivityManager =
      appContext.getSystemService(ConnectivityManager::class.java)

  private fun registerCallback() {
    val result = CompletableFuture<Boolean>()
    val callback = NetworkAvailableCallback(this, result)
    connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
  }

  suspend fun waitForNetwork() {
    throw UnreachableCode.createAndThrow()
  }

  /**
   * Completes normally once any matching network is available, or with NetworkException if the
   * system reports none. The callback unregisters itself after either outcome, so each call
   * registers a new one.
   */
  fun requireNetwork(): CompletableFuture<Void> {
    val result = CompletableFuture<Boolean>()
    val callback = NetworkAvailableCallback(this, result)
    connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
    // thenCompose turns the Boolean into a Void future, so callers see only success or failure.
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
