package com.facebook.http.annotations

import com.google.inject.BindingAnnotation

/**
 * Http config to bootstrap the http clientFactory. Contains the app id that will be used for
 * network activity tagging.
 */
@BindingAnnotation
@Retention(AnnotationRetention.RUNTIME)
annotation class BootstrapPlatformAppHttpConfig
