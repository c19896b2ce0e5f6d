package com.facebook.debug.tracer

/** This is a lightweight debug tracing annotation, should be added to all major public methods */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class TraceMethod
