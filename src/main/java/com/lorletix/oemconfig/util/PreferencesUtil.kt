/*
 * Application-scoped holder for a lazily resolved preferences manager. It declares no methods that
 * use it.
 */
package com.lorletix.oemconfig.util

import android.app.Application
import app.parcel.BindingKey
import app.parcel.lazy
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import horizonosx.preferences.PreferencesManager

@ScopedOn(Application::class)
class PreferencesUtil @Inject constructor() {

  private val preferencesManager: PreferencesManager by BindingKey.PREFERENCES_MANAGER.lazy()
}
