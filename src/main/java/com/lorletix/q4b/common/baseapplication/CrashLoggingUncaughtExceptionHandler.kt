/*
 * Installs in front of an earlier uncaught-exception handler. On a crash it fetches the app
 * logger, records a crash event with the throwable, closes the event database helper and then
 * passes the crash on to the saved handler, if there is one.
 */
package com.lorletix.q4b.common.baseapplication

import app.parcel.BindingKey
import app.parcel.DiResolver
import com.lorletix.q4b.common.logging.AppLogger
import com.lorletix.q4b.common.logging.EventType

/** Default uncaught-exception handler: logs the crash, then hands it on to [oldHandler]. */
class CrashLoggingUncaughtExceptionHandler(
    private val oldHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {
  override fun uncaughtException(t: Thread, e: Throwable) {
    val appLogger = DiResolver.get(BindingKey.APP_LOGGER) as AppLogger
    // Any failure while logging is swallowed so the previous handler is still called.
    try {
      appLogger.eventLogger.logEventWithError(
          EventType.Q4B_APPLICATION_CRASHED,
          e,
      )
      // The helper is closed only after the crash event has been written through it.
      appLogger.eventLogger.q4BEventDBHelper.close()
    } catch (exception: Exception) {
      // do nothing
    }
    // With a null oldHandler the crash is only logged here and goes no further.
    oldHandler?.uncaughtException(t, e)
  }
}
