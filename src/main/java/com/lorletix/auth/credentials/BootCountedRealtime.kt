package com.lorletix.auth.credentials

/** A point in time as the device's boot count and the milliseconds since that boot. */
data class BootCountedRealtime(val bootCount: Int, val realtimeMs: Long)
