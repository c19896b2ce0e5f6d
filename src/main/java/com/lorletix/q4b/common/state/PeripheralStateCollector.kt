/*
 * Reads the input device ids the system reports, skips ids whose device is gone, keeps only
 * external devices, and returns the name, vendor id and product id of each; with none attached the
 * list is empty.
 */
package com.lorletix.q4b.common.state

import android.view.InputDevice
import com.facebook.ultralight.Inject
import parcel.Peripheral

/** A peripheral state data collector: the external input devices currently attached. */
class PeripheralStateCollector @Inject constructor() {

  fun collectPeripheralState(): List<Peripheral>? =
      InputDevice.getDeviceIds()
          .toList()
          .mapNotNull { InputDevice.getDevice(it) }
          .filter { it.isExternal }
          .map { Peripheral(it.name, it.vendorId, it.productId) }
}
