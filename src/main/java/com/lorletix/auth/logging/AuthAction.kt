package com.lorletix.auth.logging

/** Fallback value for an action that isn't connected to a specific calling class. */
public const val UNKNOWN: String = "unknown"
