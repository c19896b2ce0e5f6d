/*
 * Base for the steps a mixed-mode manager runs: each task keeps the Context it works with and the
 * Callback it reports success or failure to, so the manager can advance to the next task or stop.
 */
package com.lorletix.q4bservice.provision.mm

import android.content.Context

abstract class AbstractMixedModeTask(
    val context: Context,
    val callback: Callback
) {
    /**
     * Wraps a text description of a failed task so it can be logged as an error.
     */
    class MixedModeTaskException(message: String?) :
        Exception(message)

    interface Callback {
        /**
         * This method will be called by a [AbstractMixedModeTask] instance if the task encounters
         * an error.
         *
         * @param task the instance of [AbstractMixedModeTask] that encountered the error.
         * @param errorType the [ErrorType] that was encountered by [task].
         */
        fun onTaskError(
            task: AbstractMixedModeTask,
            errorType: ErrorType
        )

        /**
         * This method will be called by a [AbstractMixedModeTask] instance if the task completes
         * successfully.
         *
         * @param task the instance of [AbstractMixedModeTask] that completed.
         */
        fun onTaskCompleted(task: AbstractMixedModeTask)
    }
}
