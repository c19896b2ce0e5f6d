package com.lorletix.auth.coreutil

import android.annotation.SuppressLint

/** Replaces every character with 'x', keeping only the length visible. */
@SuppressLint("BadMethodUse-java.lang.String.length")
fun String?.sanitize(): String = if (this == null) "null" else "x".repeat(length)
