/*
 * Abstract zero-argument function base holding a lateinit Intent and Bundle, both unset until
 * assigned.
 */
package com.lorletix.q4bprivacy.processor

import android.content.Intent
import android.os.Bundle

abstract class IntentProcessorProcess4 protected constructor() : () -> Any? {
    lateinit var intent: Intent
    lateinit var bundle: Bundle
}
