/*
 * Source-only metadata for an injected key; all eight members lack defaults, so every use must
 * supply each one.
 */
package com.facebook.kinject.metadata

import kotlin.reflect.KClass

@Retention(AnnotationRetention.SOURCE)
annotation class InjectedKey(
    val parentClassFQN: String,
    val injector: String,
    val injectorMethodName: String,
    val parentProviderMethodName: String,
    val injectionScopeKeyType: String,
    val type: String,
    val bindingAnnotation: KClass<*>,
    val file: String,
)
