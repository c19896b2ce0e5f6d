/*
 * Guice binding qualifier kept at runtime; the sibling internal qualifiers reference it.
 */
package com.facebook.mobileconfig.factory.module.internal

import com.google.inject.BindingAnnotation

@BindingAnnotation
@Retention(AnnotationRetention.RUNTIME)
annotation class MetaConfigInternalDoNotUseOutsideMC
