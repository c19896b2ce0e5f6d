package com.facebook.http.annotations

import com.google.inject.BindingAnnotation

/** Apache HttpClient to use when robusy fails  */
@BindingAnnotation
@Retention(AnnotationRetention.RUNTIME)
annotation class FallbackHttpClient
