package app.parcel

import android.content.Context

/** Map key for one context: equal for the same context object. */
data class ContextKey(@JvmField val context: Context)
