/*
 * Declares a deprecated marker annotation with no elements, kept only in source and tagged with
 * metadata naming the generator class that processes it.
 */
package com.facebook.common.plugins;

import com.facebook.metagen.CodeGeneratorMetadataAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@CodeGeneratorMetadataAnnotation(
    generator = "com.facebook.metagen.generator.custom.PluginsGenerator")
@Deprecated
public @interface Plugins {
}
