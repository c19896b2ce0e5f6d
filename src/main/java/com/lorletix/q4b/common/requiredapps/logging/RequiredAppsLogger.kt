package com.lorletix.q4b.common.requiredapps.logging

/**
 * Interface defining logging methods for required apps processing.
 *
 */
interface RequiredAppsLogger {
  /** Log a message */
  fun logMessage(message: String)
  /** Log just an event */
  fun logEvent(code: Long, message: String)
  /** Log a timed event */
  fun logTimedEvent(code: Long, message: String)
  /** Log an error */
  fun logError(code: Long, message: String)
  /**
   * Pushes out any logged entries still held by the logger.
   */
  fun flush()
}
