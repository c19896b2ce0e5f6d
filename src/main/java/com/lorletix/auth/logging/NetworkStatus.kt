/*
 * Compile-time string constants for network states, where each value equals its own constant name.
 */
package com.lorletix.auth.logging

object NetworkStatus {
  /**
   * Stands for having no network, not for a kind of network.
   */
  const val NO_ACTIVE_NETWORK: String = "NO_ACTIVE_NETWORK"
  const val BLUETOOTH: String = "BLUETOOTH"
  const val CELLULAR: String = "CELLULAR"
  const val ETHERNET: String = "ETHERNET"
  const val OTHER: String = "OTHER"
  const val VPN: String = "VPN"
  const val WIFI: String = "WIFI"
  const val WIFI_AWARE: String = "WIFI_AWARE"
}
