package com.lorletix.oemconfig.notification

import android.content.Context
import com.lorletix.vrnotifications.builder.AbstractVrNotifBuilder

/**
 * Concrete builder for this app's VR notifications.
 */
class VrNotifBuilder(context: Context) : AbstractVrNotifBuilder<VrNotifBuilder>(context) {
  /**
   * Empty companion object, kept so that extensions can attach to it.
   */
  companion object
}
