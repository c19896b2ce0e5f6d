/*
 * Runtime-retained marker whose CodeGeneratorMetadataAnnotation names a generator class by fully
 * qualified string.
 */
package com.facebook.metagen.inject

import com.facebook.metagen.CodeGeneratorMetadataAnnotation

@Retention(AnnotationRetention.RUNTIME)
@CodeGeneratorMetadataAnnotation(
    generator = "com.facebook.metagen.generator.mustache.MustacheCodeGenerator")
annotation class AddToMetagenModule
