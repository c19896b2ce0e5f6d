package com.facebook.http.annotations

import com.google.inject.BindingAnnotation

/** Max redirects the http client will follow before giving up.  */
@BindingAnnotation
@Retention(AnnotationRetention.RUNTIME)
annotation class MaxRedirects
