/*
 * Guice binding qualifier, kept at runtime so the injector can read it.
 */
package com.facebook.mobileconfig.factory.module

import com.google.inject.BindingAnnotation

@BindingAnnotation
@Retention(AnnotationRetention.RUNTIME)
annotation class AdminIdMC
