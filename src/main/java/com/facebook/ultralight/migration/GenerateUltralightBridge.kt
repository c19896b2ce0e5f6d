package com.facebook.ultralight.migration

/** Generate a Guice provider for a class initialized via Guice member injection */
@Retention(AnnotationRetention.SOURCE)
annotation class GenerateUltralightBridge()
