/*
 * Defines the TAG that IntentProcessor passes to logDebug and logInfo.
 */
@file:JvmName("IntentProcessorKt")

package com.lorletix.q4bprivacy.processor

const val TAG = "IntentProcessor"
