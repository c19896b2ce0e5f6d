/*
 * Names single trusted apps by their AppIdentities entries.
 */
package app.parcel

/** Single trusted packages. */
object TrustedAppPackage {
  @JvmField val Q4B_SERVICE: TrustedApp = AppIdentities.Q4B
}
