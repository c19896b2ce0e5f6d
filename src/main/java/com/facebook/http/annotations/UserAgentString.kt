/*
 * A Guice binding key distinct from ShortUserAgentString, kept at runtime.
 */
package com.facebook.http.annotations

import com.google.inject.BindingAnnotation

@BindingAnnotation
@Retention(AnnotationRetention.RUNTIME)
annotation class UserAgentString
