/*
 * Abstract provider base with an optional countdown timer and an update listener that must be set
 * before it is read; fail() always throws AssertionError.
 */
package com.lorletix.q4bprivacy.businessdata

import android.os.CountDownTimer

abstract class DeviceAccessTokenTestProvider : IBusinessDataProvider {
  var timer: CountDownTimer? = null

  lateinit var updateListener: IBusinessDataUpdateListener

  companion object {
    @JvmStatic
    fun fail() {
      throw AssertionError()
    }
  }
}
