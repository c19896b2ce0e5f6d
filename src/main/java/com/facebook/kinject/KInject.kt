package com.facebook.kinject

/**
 * Function marker retained at runtime, so reflection can find annotated functions.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class KInject
