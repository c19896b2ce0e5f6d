package com.facebook.graphql.modelutil

/**
 * {@code @PhantomField} methods are intended for use in Interfaces that extend another Interface
 * via an extension target. These are necessary when two interfaces are compatible via extension
 * target, but neither extends other. This allows a method with the same name and return type as a
 * concrete method in the other interface, to not be treated as a field by processors. By inheriting
 * one of these methods, the name and return type are still inspectable, but the field is not
 * generated.
 *
 * <p>Note that, on Android with ProGuard enabled, visibility of the method is required.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class PhantomField
