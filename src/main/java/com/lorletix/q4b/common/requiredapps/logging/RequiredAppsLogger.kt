package com.lorletix.q4b.common.requiredapps.logging

/**
 * Interface defining logging methods for required apps processing.
 *
 */
interface RequiredAppsLogger {
  /** Logs that required apps processing started for [requestSource]. */
  fun logProcessingStarted(requestSource: String)
  /** Logs that required apps processing failed after [durationMs]. */
  fun logProcessingFailed(durationMs: Long, requestSource: String)
  /** Logs that required apps processing succeeded after [durationMs]. */
  fun logProcessingSucceeded(durationMs: Long, requestSource: String)
  /** Logs that required apps processing timed out after [durationMs]. */
  fun logProcessingTimedOut(durationMs: Long, requestSource: String)
  /**
   * Pushes out any logged entries still held by the logger.
   */
  fun flush()
}
