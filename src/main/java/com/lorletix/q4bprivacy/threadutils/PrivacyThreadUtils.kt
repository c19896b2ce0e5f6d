package com.lorletix.q4bprivacy.threadutils

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Object which defines a single-thread backgroundExecutor. */
object PrivacyThreadUtils {
    /**
     * The executor has one thread, so tasks sent to it run one at a time in the order they were
     * submitted.
     */
    val backgroundExecutor: Executor = Executors.newSingleThreadScheduledExecutor()
}
