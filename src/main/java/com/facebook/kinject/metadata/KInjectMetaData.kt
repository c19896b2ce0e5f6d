/*
 * Source-only marker that can annotate either a class or a whole file.
 */
package com.facebook.kinject.metadata

@Target(AnnotationTarget.CLASS, AnnotationTarget.FILE)
@Retention(AnnotationRetention.SOURCE)
annotation class KInjectMetaData
