/*
 * Parameterless class marker stored in bytecode but not visible to reflection.
 */
package com.facebook.inject.annotations

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class SkipStaticInjectorParsing
