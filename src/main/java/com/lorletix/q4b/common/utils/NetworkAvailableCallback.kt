/*
 * Turns one network callback into a single boolean result. onAvailable completes the shared future
 * with true and onUnavailable completes it with false. Each then unregisters the callback and logs
 * the outcome under NetworkUtils.TAG.
 */
package com.lorletix.q4b.common.utils

import android.net.ConnectivityManager
import android.net.Network
import java.util.concurrent.CompletableFuture
import app.parcel.Log2

class NetworkAvailableCallback(
    private val utils: NetworkUtils,
    private val result: CompletableFuture<Boolean>,
) : ConnectivityManager.NetworkCallback() {
  override fun onAvailable(network: Network) {
    super.onAvailable(network)

    result.complete(true)
    utils.connectivityManager.unregisterNetworkCallback(this)

    Log2.i(NetworkUtils.TAG, "Network is available")
  }

  override fun onUnavailable() {
    super.onUnavailable()
    result.complete(false)
    utils.connectivityManager.unregisterNetworkCallback(this)

    Log2.w(NetworkUtils.TAG, "Network is not available")
  }
}
