/*
 * Binding qualifier, kept at runtime, that marks the feedback coroutine scope.
 */
package com.lorletix.oemconfig.feedback

import com.google.inject.BindingAnnotation

const val FEEDBACK_SCOPE_NAME = "FeedbackScope"

@BindingAnnotation
@Retention(AnnotationRetention.RUNTIME)
annotation class FeedbackScope
