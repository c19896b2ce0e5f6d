/*
 * Exposes a PreferencesManager that is looked up through its binding delegate on every read of
 * preferencesManager, so no instance is cached here.
 */
package com.lorletix.q4b.common.state

import app.parcel.BindingDelegates
import app.parcel.BindingKey
import app.parcel.Provider
import com.facebook.ultralight.Inject
import horizonosx.preferences.PreferencesManager

class ProvisioningStateCollector @Inject() constructor() {

  val preferencesManagerDelegate = BindingDelegates.create(BindingKey.PREFERENCES_MANAGER)

  val preferencesManager: PreferencesManager
    get() = Provider.get(preferencesManagerDelegate) as PreferencesManager
}
