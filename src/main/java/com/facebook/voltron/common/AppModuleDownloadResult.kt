/*
 * Runtime-retained marker annotation, readable by reflection, holding only an empty companion.
 */
package com.facebook.voltron.common

@Retention(AnnotationRetention.RUNTIME)
annotation class AppModuleDownloadResult {
  companion object
}
