/*
 * Runtime-retained Guice binding annotation that qualifies injection points, so a type can have a
 * separately bound value.
 */
package com.lorletix.ossdk.inject;

import com.facebook.inject.TargetType;
import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
@TargetType
public @interface OsSdkVersion { }
