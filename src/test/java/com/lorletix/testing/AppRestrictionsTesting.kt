package com.lorletix.testing

import android.app.SystemServiceRegistry
import vros.os.restrictions.AppRestrictionsManager

/**
 * What a device has and Robolectric's host lacks: the OS's app-restrictions service (the stand-in
 * of stubs/), reached through Context.getSystemService.
 */
object AppRestrictionsTesting {
  fun install() {
    if (SystemServiceRegistry.getSystemServiceName(AppRestrictionsManager::class.java) != null) return
    // The registry takes services only while it is being set up, as the OS does at boot.
    val initializing = SystemServiceRegistry::class.java.getDeclaredField("sInitializing")
    initializing.isAccessible = true
    initializing.setBoolean(null, true)
    try {
      SystemServiceRegistry.registerStaticService("app_restrictions", AppRestrictionsManager::class.java,
          SystemServiceRegistry.StaticServiceProducerWithoutBinder { AppRestrictionsManager() })
    } finally {
      initializing.setBoolean(null, false)
    }
  }
}
