/*
 * Abstract CountDownTimer built with zero duration and interval that keeps a lateinit reference to
 * its DeviceAccessTokenTestProvider.
 */
package com.lorletix.q4bprivacy.businessdata

import android.os.CountDownTimer

abstract class DeviceAccessTokenTestProviderSubscribeToUpdates1 protected constructor() : CountDownTimer(0L, 0L) {
  lateinit var owner: DeviceAccessTokenTestProvider
}
