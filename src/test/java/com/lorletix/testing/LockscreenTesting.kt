package com.lorletix.testing

import android.app.SystemServiceRegistry
import vros.os.lockscreen.LockscreenManager

/**
 * What a device has for the lockscreen escrow and Robolectric's host lacks: the OS's lockscreen
 * service (the stand-in of stubs/, reached through Context.getSystemService) and the keystore
 * provider ([HostKeyStore]).
 */
object LockscreenTesting {
  fun install() {
    HostKeyStore.install()
    if (SystemServiceRegistry.getSystemServiceName(LockscreenManager::class.java) != null) return
    // The registry takes services only while it is being set up, as the OS does at boot.
    val initializing = SystemServiceRegistry::class.java.getDeclaredField("sInitializing")
    initializing.isAccessible = true
    initializing.setBoolean(null, true)
    try {
      SystemServiceRegistry.registerStaticService(
          "lockscreen",
          LockscreenManager::class.java,
          SystemServiceRegistry.StaticServiceProducerWithoutBinder { LockscreenManager() })
    } finally {
      initializing.setBoolean(null, false)
    }
  }
}
