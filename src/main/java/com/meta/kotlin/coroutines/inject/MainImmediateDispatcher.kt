package com.meta.kotlin.coroutines.inject

import com.google.inject.BindingAnnotation

/**
 * Marks a binding for [Main.immediate][kotlinx.coroutines.MainCoroutineDispatcher.immediate]
 * dispatcher. Example:
 *
 * ```kotlin
 * class Injectable
 * @Inject
 * constructor(
 *     @MainImmediateDispatcher private val dispatcher: MainCoroutineDispatcher,
 * ) {}
 * ```
 */
@BindingAnnotation @Retention(AnnotationRetention.RUNTIME) annotation class MainImmediateDispatcher
