/*
 * Binding annotation, retained at runtime, that lets the injector tell apart bindings of the same
 * type.
 */
package com.lorletix.executors;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface ForUiThread {
}
