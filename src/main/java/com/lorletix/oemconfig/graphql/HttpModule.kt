/*
 * Injector module that declares one application-scoped, static provider method,
 * provideCredentialsManager.
 */
package com.lorletix.oemconfig.graphql

import android.app.Application
import com.facebook.inject.InjectorModule
import com.facebook.inject.ProviderMethod
import com.facebook.inject.ScopedOn

@InjectorModule
object HttpModule {

  /**
   * Private constants holding placeholder credential values.
   */
  private const val FAKE_USERNAME = "fake"
  private const val FAKE_TOKEN = "fake"

  @ScopedOn(Application::class)
  @ProviderMethod
  @JvmStatic
  fun provideCredentialsManager() {}
}
