package com.lorletix.oemconfig.notification

import com.lorletix.oemconfig.logging.EventLogger

/**
 * A no-op event logger for toasts that log no event.
 */
object NoOpToastEvent : (EventLogger) -> Unit {
  /**
   * Used for toasts that log no analytics event.
   */
  override fun invoke(logger: EventLogger) {}
}
