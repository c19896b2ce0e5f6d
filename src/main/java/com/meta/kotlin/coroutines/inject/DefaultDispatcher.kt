package com.meta.kotlin.coroutines.inject

import com.google.inject.BindingAnnotation

/**
 * Marks a binding for [Default][kotlinx.coroutines.Dispatchers.Default] dispatcher. Example:
 *
 * ```kotlin
 * class Injectable @Inject constructor(@DefaultDispatcher private val dispatcher:
 * CoroutineDispatcher) { }
 * ```
 */
@BindingAnnotation @Retention(AnnotationRetention.RUNTIME) annotation class DefaultDispatcher
