/*
 * Injectable holder for the application Context and a DeviceAdmin obtained from the injector.
 */
package com.lorletix.q4b.common.state

import android.content.Context
import app.parcel.BindingKey
import app.parcel.Injector
import app.parcel.Preconditions
import com.facebook.ultralight.Inject
import com.lorletix.os.q4b.DeviceAdmin
import com.lorletix.q4b.common.constants.Constants

/** A device owner state data collector */
class DeviceOwnerCollector @Inject constructor() {

  companion object {
    val TAG = Constants.TAG_PREFIX + "DeviceOwnerCollector"
    private const val PACKAGE_INFO_FLAGS_NONE = 0
  }

  val appContext: Context = Preconditions.getAppContext()
  /**
   * Resolved through Injector.inject with the DEVICE_ADMIN binding key.
   */
  val deviceAdmin: DeviceAdmin by Injector.inject(BindingKey.DEVICE_ADMIN)
}
