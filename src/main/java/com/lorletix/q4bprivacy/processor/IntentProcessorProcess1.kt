/*
 * Abstract zero-argument function base holding a lateinit className that must be assigned before
 * it is read.
 */
package com.lorletix.q4bprivacy.processor

abstract class IntentProcessorProcess1 protected constructor() : () -> Any? {
    lateinit var className: String
}
