package com.meta.kotlin.coroutines.inject

import com.google.inject.BindingAnnotation

/**
 * Marks a binding for [Unconfined][kotlinx.coroutines.Dispatchers.Unconfined] dispatcher. Example:
 *
 * ```kotlin
 * class Injectable @Inject constructor(@UnconfinedDispatcher private val dispatcher:
 * CoroutineDispatcher) { }
 * ```
 */
@BindingAnnotation @Retention(AnnotationRetention.RUNTIME) annotation class UnconfinedDispatcher
