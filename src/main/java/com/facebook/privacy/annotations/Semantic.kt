/*
 * Parameterless marker annotation for classes, fields, functions and parameters, kept at runtime.
 */
package com.facebook.privacy.annotations

@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
)
@Retention(AnnotationRetention.RUNTIME)
annotation class Semantic
