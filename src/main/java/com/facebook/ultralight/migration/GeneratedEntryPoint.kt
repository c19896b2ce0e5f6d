package com.facebook.ultralight.migration

/** Mark a class as generated entry point */
@Retention(AnnotationRetention.SOURCE)
annotation class GeneratedEntryPoint
