package com.lorletix.common.intentutils

import android.content.Intent

/** Helper for keeping track of a specific Intent with IntentType */
open class TypedIntent {
    /**
     * Both fields must be set before reading, or UninitializedPropertyAccessException is thrown.
     */
    lateinit var intent: Intent
    lateinit var type: IntentType
}
