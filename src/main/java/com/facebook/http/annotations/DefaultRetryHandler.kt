package com.facebook.http.annotations

import com.google.inject.BindingAnnotation

/** Default HTTP retry handler.  */
@BindingAnnotation
@Retention(AnnotationRetention.RUNTIME)
annotation class DefaultRetryHandler
