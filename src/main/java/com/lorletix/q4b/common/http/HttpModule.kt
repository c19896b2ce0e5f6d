/*
 * Declares an injector module object that holds the fake username and token constants and an
 * application-scoped provider method that returns nothing.
 */
package com.lorletix.q4b.common.http

import android.app.Application
import com.facebook.inject.InjectorModule
import com.facebook.inject.ProviderMethod
import com.facebook.inject.ScopedOn
import kotlin.jvm.JvmStatic

@InjectorModule
object HttpModule {
  const val FAKE_USERNAME = "fake"
  const val FAKE_TOKEN = "fake"

  @JvmStatic
  @ProviderMethod
  @ScopedOn(Application::class)
  fun provideDefault() {}
}
