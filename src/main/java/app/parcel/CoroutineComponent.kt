package app.parcel

import kotlinx.coroutines.CoroutineScope

/** A component that owns a coroutine scope. */
interface CoroutineComponent : CoroutineScope
