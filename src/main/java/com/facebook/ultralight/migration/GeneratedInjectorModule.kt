package com.facebook.ultralight.migration

/** Generate a Guice module and provider methods from an abstract class. */
@Retention(AnnotationRetention.SOURCE)
annotation class GeneratedInjectorModule
