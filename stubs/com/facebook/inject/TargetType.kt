// Stand-in for the injector library's marker annotation TargetType: marks a binding annotation's target type.
package com.facebook.inject

@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class TargetType
