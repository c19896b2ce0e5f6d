package com.facebook.http.annotations

import com.google.inject.BindingAnnotation

/**
 * Determines whether Artillery tracing is enabled on this device. Controlled by the mobileconfig
 * android_artillery_tracing_android builds that have the artillery client plugin enabled will also
 * enable an artillery manager that will subscribe to FbHttpRequestProcessor and start the
 * Artillery Tracing.
 */
@BindingAnnotation
@Retention(AnnotationRetention.RUNTIME)
annotation class IsArtilleryTracingEnabled
