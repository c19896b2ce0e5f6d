/*
 * Parameterless marker annotation for classes, kept only in source.
 */
package com.facebook.storage.annotation

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class StorageConfigs
