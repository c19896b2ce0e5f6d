package com.facebook.http.annotations

import com.google.inject.BindingAnnotation

/** Used for custom SSL socket connections.  */
@BindingAnnotation
@Retention(AnnotationRetention.RUNTIME)
annotation class SslSocketFactory
