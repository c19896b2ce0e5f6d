package X

import app.parcel.DiRegistry

/** The binding of [key]. */
fun <T> SystemService(key: Int): T = DiRegistry.getInstance(key)
