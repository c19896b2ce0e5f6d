/*
 * Abstract zero-argument function base holding a lateinit key and a nullable object that starts as
 * null.
 */
package com.lorletix.q4bprivacy.processor

abstract class IntentProcessor51 protected constructor() : () -> Any? {
    lateinit var key: String
    var obj: Any? = null
}
