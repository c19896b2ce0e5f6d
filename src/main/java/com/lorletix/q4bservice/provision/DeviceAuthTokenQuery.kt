package com.lorletix.q4bservice.provision

import app.parcel.Provider
import com.lorletix.auth.device.DeviceAuthTokenStore

/** Fetches the device auth token from the token store; the input is ignored. */
class DeviceAuthTokenQuery(private val updater: TimezoneUpdater) : (Any?) -> Any? {
  /**
   * Token store is resolved per call through the updater's lazy delegate; the fetch result is
   * returned unchanged.
   */
  override fun invoke(input: Any?): Any? = (Provider.get(updater.deviceAuthTokenStoreDelegate) as
      DeviceAuthTokenStore)
      .fetchToken(null)
}
