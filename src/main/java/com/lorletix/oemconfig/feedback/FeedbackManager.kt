/*
 * Gathers FeedbackException entries from an OEM config run and sends them as feedback reports.
 * Callers, such as the coroutine exception handler in FeedbackModule, append to the public
 * feedbackQueue. sendFeedback then adds a SUCCESS entry if nothing but FEATURE_NOT_ENABLED was
 * queued, logs each entry as an event and turns each into a checked report with buildReport. It
 * hands the deduplicated set to FeedbackSender and empties the queue. The queue is a plain mutable
 * list shared by everything that appends to it.
 */
package com.lorletix.oemconfig.feedback

import android.annotation.SuppressLint
import android.app.Application
import app.parcel.AppContextHolder
import app.parcel.DiResolver
import app.parcel.BindingKey
import app.parcel.FeedbackReport
import app.parcel.FeedbackSender
import app.parcel.FeedbackSendTask
import app.parcel.Log2
import app.parcel.StringFormatter
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.oemconfig.logging.EventLogger
import com.lorletix.oemconfig.logging.EventType

/**
 * Handles the collection of exceptions and errors from OEM config runs and sending them as
 * feedback.
 *
 * This is scoped to the Application container to ensure that the same instance is injected
 * throughout.
 */
@ScopedOn(Application::class)
class FeedbackManager
    @Inject
    constructor() {
        val appContext = AppContextHolder.context

        companion object {
            const val TAG = "FeedbackManager"

            /**
             * Builds one report with severity 1 for SUCCESS, AWAITING_DEVICE_SETUP and INFO, and 2
             * otherwise; data pairs the feature key with the code's ordinal, so feature "wifi"
             * with a code of ordinal 3 gives "wifi:3".
             */
            internal fun buildReport(
                e: FeedbackException,
                featureKey: String,
            ) = FeedbackReport(
                key = requireNotNull(
                    StringFormatter.join(e.key, featureKey, ':')
                ) { "Null key" },
                // 1 is info severity, 2 is error severity
                severity = when (e.errorCode) {
                    ErrorCode.SUCCESS,
                    ErrorCode.AWAITING_DEVICE_SETUP,
                    ErrorCode.INFO -> 1
                    else -> 2
                },
                message = e.message,
                data = "$featureKey:${e.errorCode.ordinal}",
            ).apply {
                // These checks throw IllegalArgumentException on a key over 100 characters, a
                // message or data over 1000, or any other severity; in sendFeedback that lands in
                // the catch and skips clearing the queue.
                require(
                    key.length <= 100
                ) { "Key length can be at most %s".format(100) }
                require(
                    message == null || message.length <= 1000
                ) { "Message length can be at most %s".format(1000) }
                require(
                    data == null || data.length <= 1000
                ) { "Data length can be at most %s".format(1000) }
                require(
                    severity == 2 ||
                        severity == 1
                ) { "Severity must be SEVERITY_ERROR or SEVERITY_INFO" }
            }
        }

        val eventLogger: EventLogger = DiResolver.get(BindingKey.OEM_EVENT_LOGGER)

        // A queue of exceptions that occurred during the OEM Config run.
        val feedbackQueue = mutableListOf<FeedbackException>()

        @SuppressLint("CatchGeneralException")
        fun sendFeedback(featureKey: String) {
            // True when the queue is empty or holds only FEATURE_NOT_ENABLED entries; for example,
            // [FEATURE_NOT_ENABLED] gets a SUCCESS entry added and [UNKNOWN] does not.
            val hasFeatureNotEnabled =
                feedbackQueue.filter { it.errorCode != ErrorCode.FEATURE_NOT_ENABLED }.isEmpty()
            // In the case of no errors, add a SUCCESS feedback item
            if (hasFeatureNotEnabled)
                feedbackQueue.add(
                    FeedbackException(
                        FeedbackConstants.OEMCONFIG_KEY,
                        null,
                        ErrorCode.SUCCESS,
                        ErrorCode.SUCCESS.name)
                )

            try {
                // Collect reports in a set to avoid duplicates
                val reports = mutableSetOf<FeedbackReport>()
                feedbackQueue.forEach {
                    // The event logs the wrapped cause if there is one, else the queued exception
                    // itself.
                    val cause = it.cause ?: it

                    EventLogger.logEvent(
                        eventLogger,
                        EventType.FEEDBACK_EXCEPTION,
                        cause,
                        null,
                        null,
                        0)

                    Log2.i(
                        TAG,
                        "Adding feedback: ${it.key}: ${it.errorCode.name} - ${it.message}")

                    reports += buildReport(it, featureKey)
                }

                if (reports.isNotEmpty()) {
                    FeedbackSender(appContext).apply {
                        // Sending is handed to the sender's executor as a task; an empty set sends
                        // nothing.
                        executor.execute(FeedbackSendTask(this, reports))
                    }
                }

                // Clear the queue after sending
                feedbackQueue.clear()
            } catch (e: Exception) {
                // The queue is not cleared on this path, so its entries remain for the next call.
                Log2.E(TAG, e, "Failed to send feedback")

                // Log the error but don't rethrow the exception
                EventLogger.logEvent(
                    eventLogger,
                    EventType.FEEDBACK_SEND_ERROR,
                    e,
                    null,
                    null,
                    0)
            }
        }
    }
