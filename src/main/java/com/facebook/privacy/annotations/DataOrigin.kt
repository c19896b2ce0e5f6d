/*
 * Parameterless marker annotation for fields and functions, kept at runtime for reflection.
 */
package com.facebook.privacy.annotations

@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
)
@Retention(AnnotationRetention.RUNTIME)
annotation class DataOrigin
