package com.facebook.http.annotations

import com.google.inject.BindingAnnotation

/** Default HTTP max redirects.  */
@BindingAnnotation
@Retention(AnnotationRetention.RUNTIME)
annotation class DefaultRedirect
