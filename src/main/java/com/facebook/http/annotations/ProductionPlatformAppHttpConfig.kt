package com.facebook.http.annotations

import com.google.inject.BindingAnnotation

/**
 * Http config to set the platform app settings specific to the production app with its app id.
 */
@BindingAnnotation
@Retention(AnnotationRetention.RUNTIME)
annotation class ProductionPlatformAppHttpConfig
