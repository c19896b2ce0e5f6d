/*
 * Points the shell's default application setting at the App Library route. A single
 * Application-scoped instance writes the route path under the default-shell key through a
 * PreferencesManager that it obtains from the DI container by binding key.
 */
package com.lorletix.q4b.common.utils.defaultapp

import app.parcel.BindingKey
import app.parcel.DiDelegates
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.common.vrshell.SystemUXRoute
import com.lorletix.q4b.common.constants.Constants
import horizonosx.preferences.PreferencesManager
import android.app.Application

val TAG = "${Constants.TAG_PREFIX}AppLibraryDefaultAppSetter"

@ScopedOn(Application::class)
class AppLibraryDefaultAppSetter @Inject constructor() {
  private val preferencesManager: PreferencesManager by DiDelegates.di(BindingKey.PREFERENCES_MANAGER)

  /** Makes the App Library route the default shell application. */
  fun setDefaultApplication() {
    preferencesManager.putString(Constants.DEFAULT_SHELL_APPLICATION, SystemUXRoute.LIBRARY.mPath)
  }
}
