/*
 * True if either property reads true, ignoring case; an unset property counts as false.
 */
package app.parcel

/** Whether the app runs under end-to-end tests: property fb.e2e.enabled, JVM or system. */
object E2ETests {
  const val PROPERTY = "fb.e2e.enabled"

  @JvmStatic
  fun isEnabled(): Boolean =
      System.getProperty(PROPERTY).toBoolean() || SystemPropertyReader.get(PROPERTY).toBoolean()
}
