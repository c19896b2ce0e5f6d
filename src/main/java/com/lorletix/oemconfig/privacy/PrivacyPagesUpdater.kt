/*
 * Application-scoped injected object whose init subscribes to the device-config client with a
 * callback holding updateState as its onChange. updateState wraps this instance in a
 * PrivacyPagesUpdaterUpdateState, which reads this class's deviceConfigClientDelegate to choose
 * between scheduling and cancelling the job.
 */
package com.lorletix.oemconfig.privacy

import app.parcel.AppContextHolder
import app.parcel.BindingKey
import app.parcel.Provider
import app.parcel.ProviderGetterDelegate2

import android.app.Application

import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject

@ScopedOn(Application::class)
class PrivacyPagesUpdater @Inject constructor() {
  val contextDelegate = AppContextHolder.injectAppContext
  val deviceConfigClientDelegate = ProviderGetterDelegate2.create(BindingKey.DEVICE_CONFIG_CLIENT)

  /** Schedules or cancels the update job once the device-config subscription succeeds or fails. */
  fun init() {
    Provider.getDeviceConfigClient(deviceConfigClientDelegate)
        .subscribe(PrivacyPagesUpdaterDeviceConfigCallback(::updateState))
  }

  private fun updateState() {
    PrivacyPagesUpdaterUpdateState(this).invoke()
  }
}
