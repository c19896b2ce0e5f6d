/*
 * Function object of type (EventLogger) -> Unit that logs APP_STORE_ENABLED_NOTIFICATION; being
 * stateless, one instance serves every call.
 */
package com.lorletix.oemconfig.notification

import com.lorletix.oemconfig.logging.EventLogger
import com.lorletix.oemconfig.logging.EventType

object AppStoreEnabledToastEvent : (EventLogger) -> Unit {
  override fun invoke(logger: EventLogger) {
    logger.logEvent(EventType.APP_STORE_ENABLED_NOTIFICATION)
  }
}
