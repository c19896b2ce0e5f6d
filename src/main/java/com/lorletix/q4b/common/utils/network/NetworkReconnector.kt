/*
 * Sends the user to the system Wi‑Fi picker when connectivity is missing.
 * launchWifiPickerIfOffline checks the active network once. registerNetworkCallback asks for a
 * Wi‑Fi network with internet and opens the picker each time that network is lost.
 * unregisterNetworkCallback removes the callback. The register and unregister calls share the
 * callback in a lateinit field, so registerNetworkCallback has to run before
 * unregisterNetworkCallback. The ConnectivityManager comes lazily from the application context.
 */
package com.lorletix.q4b.common.utils.network

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import app.parcel.ApiType
import app.parcel.LazyFactory
import app.parcel.Log2
import app.parcel.Preconditions2
import app.parcel.SecureIntentHelper
import com.facebook.ultralight.Inject

class NetworkReconnector @Inject constructor() {
  private val appContext = Preconditions2.getApplicationContext()
  private val secureContextHelper = SecureIntentHelper.getInstance()
  /**
   * Set only by registerNetworkCallback; calling unregisterNetworkCallback before it throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var networkCallback: ConnectivityManager.NetworkCallback

  private val connectivityManager: ConnectivityManager by
    LazyFactory.create(ApiType.DEFAULT) {
      appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

  companion object {
    private val TAG = "NetworkReconnector"
  }

  fun launchWifiPickerIfOffline() {
    val network = connectivityManager.getActiveNetwork()
    // Null means there is no default network at all; a connected network without internet access
    // does not open the picker.
    if (network == null) {
      Log2.log(TAG, "Network connection unavailable, launching WiFi picker")

      val intent = Intent(WifiManager.ACTION_PICK_WIFI_NETWORK)
      // NEW_TASK is needed because the activity is started from the application context rather
      // than from an Activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      secureContextHelper.intentLauncher().launchActivity(appContext, intent)
    }
  }

  fun registerNetworkCallback() {
    // Each call replaces the stored callback, so only the most recent one can be unregistered
    // afterwards.
    networkCallback = // Register a NetworkCallback
        object : ConnectivityManager.NetworkCallback() {
          override fun onLost(network: Network) {
            Log2.log(TAG, "Network connection lost, launching WiFi picker")
            val intent = Intent(WifiManager.ACTION_PICK_WIFI_NETWORK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            secureContextHelper.intentLauncher().launchActivity(appContext, intent)
          }
        }

    val request = // Request the network
        NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()
    // requestNetwork also asks the system to bring up a matching Wi‑Fi internet network, and
    // onLost fires when that matched network goes away.
    connectivityManager.requestNetwork(request, networkCallback)
  }

  fun unregisterNetworkCallback() {
    connectivityManager.unregisterNetworkCallback(networkCallback)
  }
}
