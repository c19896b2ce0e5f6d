/*
 * When invoked, supplies the debug message logged for an intent without a component.
 */
package com.lorletix.q4bprivacy.processor

object IntentProcessorProcess2 : () -> Any? {
    override fun invoke(): Any? {
        return "not required to check against whitelisted component"
    }
}
