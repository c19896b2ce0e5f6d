/*
 * Function object of type (EventLogger) -> Unit that logs SOCIAL_ENABLED_NOTIFICATION; being
 * stateless, one instance serves every call.
 */
package com.lorletix.oemconfig.notification

import com.lorletix.oemconfig.logging.EventLogger
import com.lorletix.oemconfig.logging.EventType

object SocialEnabledToastEvent : (EventLogger) -> Unit {
  override fun invoke(logger: EventLogger) {
    logger.logEvent(EventType.SOCIAL_ENABLED_NOTIFICATION)
  }
}
