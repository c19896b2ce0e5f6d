package com.facebook.http.annotations

import com.google.inject.BindingAnnotation

/**
 * Determines whether logged-out requests use the normal request pipeline or the bootstrap request
 * pipeline.
 */
@BindingAnnotation
@Retention(AnnotationRetention.RUNTIME)
annotation class ShouldBootstrapLoggedOutRequests
