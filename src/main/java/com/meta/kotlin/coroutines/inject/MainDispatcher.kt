package com.meta.kotlin.coroutines.inject

import com.google.inject.BindingAnnotation

/**
 * Marks a binding for [Main][kotlinx.coroutines.Dispatchers.Main] dispatcher. Example:
 *
 * ```kotlin
 * class Injectable @Inject constructor(@MainDispatcher private val dispatcher: CoroutineDispatcher)
 * { }
 * ```
 */
@BindingAnnotation @Retention(AnnotationRetention.RUNTIME) annotation class MainDispatcher
