/*
 * Source-retained marker annotation with no members, dropped after compilation.
 */
package com.facebook.ultralight.migration

@Retention(AnnotationRetention.SOURCE)
annotation class GeneratedHiltModuleForMigration
