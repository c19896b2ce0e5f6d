/*
 * Wraps Android's Trace API. An MTrace records a section name and whether the section is async.
 * Ending it closes either the current synchronous section or the async section that matches its
 * cookie.
 */
package com.lorletix.common.traceutils

import android.annotation.TargetApi
import android.os.Build
import android.os.Trace
import app.parcel.GenerationMode
import com.facebook.kotlin.compilerplugins.dataclassgenerate.annotation.DataClassGenerate
import kotlin.random.Random

/** Class that wraps [Trace]  */

class MTracer {
    @DataClassGenerate(
        equalsHashCode = GenerationMode.KEEP,
        toString_uniqueJvmName = GenerationMode.OMIT)
    data class MTrace(val name: String, val isAsync: Boolean) {

        // Cookie for async sections; synchronous traces use 0
        val id: Int by lazy(LazyThreadSafetyMode.NONE) { if (isAsync) Random.nextInt() else 0 }

        /**
         * Ends the traced section.
         */
        @TargetApi(Build.VERSION_CODES.Q)
        fun endTrace() {
            if (isAsync) {
                // The id is random but fixed on first read, so this closes the async section begun
                // with this same instance's id.
                Trace.endAsyncSection(name, id)
            } else {
                Trace.endSection()
            }
        }

        fun end() = endTrace()
    }
}
