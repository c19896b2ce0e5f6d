package com.lorletix.oemconfig.privacy

import app.parcel.AppContextHolder
import app.parcel.BindingKey
import app.parcel.ProviderGetterDelegate2
import app.parcel.Throwers

import android.app.Application

import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject

@ScopedOn(Application::class)
class PrivacyPagesUpdater @Inject constructor() {
  val contextDelegate = AppContextHolder.injectAppContext
  val deviceConfigClientDelegate = ProviderGetterDelegate2.create(BindingKey.DEVICE_CONFIG_CLIENT)

  private fun updateState() {
    // Always throws; scheduling is done in PrivacyPagesUpdaterUpdateState.
    throw Throwers.createAndThrow()
  }
}
