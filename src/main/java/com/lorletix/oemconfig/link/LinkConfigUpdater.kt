package com.lorletix.oemconfig.link

import android.app.Application
import com.facebook.inject.RequiresBinding
import com.facebook.inject.ScopedOn

/**
 * One instance per application, and an implementation must be bound for injection to succeed.
 */
@ScopedOn(Application::class)
@RequiresBinding
interface LinkConfigUpdater {
  /**
   * Sets the current device state to the specified value for the specified [LinkConfig]
   *
   * @param linkConfig the LinkConfig to be set
   * @param enabled the Boolean value for this link config (true for enabled, false otherwise)
   */
  fun updateLinkConfig(linkConfig: LinkConfig, enabled: Boolean)
}
