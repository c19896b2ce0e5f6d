/*
 * Class marker holding an owner class's fully qualified name, stored in bytecode but not
 * reflective.
 */
package com.facebook.inject.annotations

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class HasGeneratedInjects(
    val ownerClassFqn: String,
)
