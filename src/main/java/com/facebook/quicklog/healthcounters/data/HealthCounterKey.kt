/*
 * Maps the five marker health counter codes, 0 to 4, to their names and back, throwing on any
 * unknown code or name.
 */
package com.facebook.quicklog.healthcounters.data

import shared.ErrorFactory

/** Keys of the marker health counters and the names they map to. */
object HealthCounterKey {
  const val Start = 0

  const val Sampled = 1

  const val End = 2

  const val Dropped = 3

  const val LogToFalco = 4

  @Retention(AnnotationRetention.SOURCE)
  annotation class H2KTGuard

  /**
   * getName and fromName are inverses over the five keys, so getName(2) gives "End" and
   * fromName("End") gives 2.
   */
  fun getName(value: Int): String =
      when (value) {
        Start -> "Start"
        Sampled -> "Sampled"
        Dropped -> "Dropped"
        End -> "End"
        LogToFalco -> "LogToFalco"
        else -> throw ErrorFactory.ofNumber("Invalid value: ", value)
      }

  fun fromName(name: String): Int =
      when (name) {
        "Start" -> Start
        "Sampled" -> Sampled
        "Dropped" -> Dropped
        "End" -> End
        "LogToFalco" -> LogToFalco
        else -> throw ErrorFactory.ofText("Invalid value: ", name)
      }

}
