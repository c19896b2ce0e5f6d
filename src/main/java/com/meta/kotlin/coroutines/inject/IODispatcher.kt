package com.meta.kotlin.coroutines.inject

import com.google.inject.BindingAnnotation

/**
 * Marks a binding for [IO][kotlinx.coroutines.Dispatchers.IO] dispatcher. Example:
 *
 * ```kotlin
 * class Injectable @Inject constructor(@IODispatcher private val dispatcher: CoroutineDispatcher)
 * { }
 * ```
 */
@BindingAnnotation @Retention(AnnotationRetention.RUNTIME) annotation class IODispatcher
