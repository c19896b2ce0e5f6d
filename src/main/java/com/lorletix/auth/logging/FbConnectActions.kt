/*
 * Compile-time string constants for action names, each value prefixed FBCONNECT_, usable wherever
 * a constant expression is required.
 */
package com.lorletix.auth.logging

object FbConnectActions {
  const val ACTION_PROVIDER_QUERY: String = "FBCONNECT_PROVIDER_QUERY"
  const val ACTION_PROVIDER_INSERT: String = "FBCONNECT_PROVIDER_INSERT"
  const val ACTION_PROVIDER_DELETE: String = "FBCONNECT_PROVIDER_DELETE"
  /**
   * Unlike the three above, these values omit the PROVIDER segment.
   */
  const val ACTION_UPDATE_TOKEN: String = "FBCONNECT_UPDATE_TOKEN"
  const val ACTION_FETCH_ACCOUNT: String = "FBCONNECT_FETCH_ACCOUNT"
}
