package com.facebook.debug.tracer

/** This is a tracing annotation for methods which we need to trace for CSR */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class CsrTraceMethod
