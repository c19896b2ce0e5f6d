/*
 * Separate runtime-retained Guice binding annotation, so two distinct bindings of one type can be
 * qualified.
 */
package com.lorletix.common.init;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface NeedsHighPriorityInitForUnscoped {
}
