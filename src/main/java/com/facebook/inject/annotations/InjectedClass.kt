/*
 * Source-only record of a class and injector; bindingAnnotation defaults to Void::class when
 * omitted.
 */
package com.facebook.inject.annotations

import kotlin.reflect.KClass

@Retention(AnnotationRetention.SOURCE)
annotation class InjectedClass(
    val value: KClass<*>,
    val bindingAnnotation: KClass<*> = Void::class,
    val injector: String,
)
