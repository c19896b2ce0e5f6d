/*
 * Sends enrollment events by creating one per call and handing it to the logger that
 * enrollmentLogger provides.
 */
package app.parcel

import com.lorletix.q4b.common.logging.EnrollmentLogger
import com.lorletix.q4b.common.logging.EventLogger
import com.lorletix.q4b.common.logging.EventType

/** Logs an event of the given type through the enrollment logger's event logger. */
fun logEvent(enrollmentLogger: EnrollmentLogger, eventType: EventType) {
  // Builds a new event from eventType on every call.
  EnrollmentLogger.getEventLogger(enrollmentLogger).logEvent(EventLogger.createEvent(eventType))
}

/**
 * Gives Java callers a static SharedCalls.logEvent that forwards to the top-level function.
 */
object SharedCalls {
  @JvmStatic
  fun logEvent(enrollmentLogger: EnrollmentLogger, eventType: EventType) =
      app.parcel.logEvent(enrollmentLogger, eventType)
}
