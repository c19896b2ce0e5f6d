package com.facebook.ultralight.migration

/** Generate a Hilt provider for a class initialized via property injection during migration. */
@Retention(AnnotationRetention.SOURCE)
annotation class GenerateHiltBridge
