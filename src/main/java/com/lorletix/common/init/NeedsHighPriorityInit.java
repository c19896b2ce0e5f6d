/*
 * Guice binding annotation retained at runtime, so injectors can tell bindings marked with it from
 * unannotated ones.
 */
package com.lorletix.common.init;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface NeedsHighPriorityInit {
}
