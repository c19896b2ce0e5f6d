package com.facebook.debug.tracer

/**
 * This is a stronger tracing annotation - it should be only be added to classes with a lot of
 * method calls (e.g. a reducer)
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class DeepTraceMethod
