/*
 * Exposes TRUSTED_APPS, the base set of trusted apps that callers build on.
 */
package app.parcel

/**
 * The platform's trusted apps. Their signing keys are not part of this build, so the set is empty
 * and only apps added by the callers are trusted.
 */
object TrustedAppPackages {
  @JvmField val TRUSTED_APPS: Set<TrustedApp> = emptySet()
}
