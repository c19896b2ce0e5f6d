package com.facebook.mobileconfig.annotation

/**
 * This annotation marks a type use (e.g. of a field or a parameter) as one whose values should not
 * be passed into mobileconfig functions. This is just a lint warning, true enforcement of this
 * should be done by a code scanner.
 */
@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class McMisuse
