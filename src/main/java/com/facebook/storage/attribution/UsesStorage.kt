/*
 * Source-only class marker annotation, itself tagged with code-generator metadata that names a
 * Mustache-based generator.
 */
package com.facebook.storage.attribution

import com.facebook.metagen.CodeGeneratorMetadataAnnotation

@Target(AnnotationTarget.CLASS)
@CodeGeneratorMetadataAnnotation(generator = "com.facebook.metagen.generator.mustache.MustacheCodeGenerator")
@Retention(AnnotationRetention.SOURCE)
annotation class UsesStorage
