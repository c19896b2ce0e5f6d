package com.lorletix.q4b.common.state

import app.parcel.BindingDelegates
import app.parcel.BindingKey
import com.facebook.ultralight.Inject

class ProvisioningStateCollector @Inject() constructor() {

  /**
   * Resolved when used, not at construction.
   */
  val preferencesManagerDelegate = BindingDelegates.create(BindingKey.PREFERENCES_MANAGER)
}
