/*
 * Builds TrustedAppSet instances.
 */
package app.parcel

/** Trusted-app sets. */
object TrustedAppSets {
  /**
   * Copies apps, so later changes to the caller's set do not reach the result.
   */
  @JvmStatic fun ofSet(apps: Set<TrustedApp>): TrustedAppSet = TrustedAppSet(HashSet(apps))
}
