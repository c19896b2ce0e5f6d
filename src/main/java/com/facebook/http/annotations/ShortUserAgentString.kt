/*
 * Guice binding annotation, kept at runtime so the injector can read it.
 */
package com.facebook.http.annotations

import com.google.inject.BindingAnnotation

@BindingAnnotation
@Retention(AnnotationRetention.RUNTIME)
annotation class ShortUserAgentString
