// Stand-in for the injector library's marker annotation CodeGeneratorMetadataAnnotation: names the generator of an annotation.
package com.facebook.metagen

@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class CodeGeneratorMetadataAnnotation(val generator: String)
