package parcel

/** An external input device attached to the headset, as reported in the device state. */
class Peripheral(val name: String, val vendorId: Int, val productId: Int)
