/*
 * Handles uncaught exceptions in scopes for the whole application, since it is bound as
 * UnexpectedExceptionLogger. It logs an UNCAUGHT_EXCEPTION_IN_SCOPE event that carries the
 * exception's error fields through the lazily injected EventLogger.
 */
package com.lorletix.q4b.common.logging

import android.app.Application
import app.parcel.BindingKey
import app.parcel.LazyInjection
import com.facebook.inject.BindAs
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.q4b.common.coroutines.UnexpectedExceptionLogger

@ScopedOn(Application::class)
@BindAs(UnexpectedExceptionLogger::class)
class AppLogger @Inject constructor() : UnexpectedExceptionLogger {
  val eventLogger: EventLogger by LazyInjection.of(BindingKey.EVENT_LOGGER)

  override fun onAppUncaughtExceptionInScope(e: Throwable) {
    // An Exception thrown while resolving the logger or logging is dropped, so reporting a failure
    // does not throw out of this handler.
    try {
      eventLogger.logEvent(
          EventLogger.createEvent(EventType.UNCAUGHT_EXCEPTION_IN_SCOPE).apply {
            EventLogger.setErrorFields(this, e)
          })
    } catch (swallowed: Exception) {
      // Swallow the exception if the logs fail
    }
  }
}
