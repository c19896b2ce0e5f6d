/*
 * When invoked, supplies the debug message logged for an intent without any package.
 */
package com.lorletix.q4bprivacy.processor

object IntentProcessorProcess3 : () -> Any? {
    override fun invoke(): Any? {
        return "not required to check against system app"
    }
}
