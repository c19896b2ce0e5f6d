/*
 * Guice binding qualifier, kept at runtime so bindings can be told apart.
 */
package com.facebook.mobileconfig.factory.module

import com.google.inject.BindingAnnotation

@BindingAnnotation
@Retention(AnnotationRetention.RUNTIME)
annotation class SessionlessMC
