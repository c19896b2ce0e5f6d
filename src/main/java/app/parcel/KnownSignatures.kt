/*
 * emptySet is read-only, so no signature can be added while the app runs.
 */
package app.parcel

/**
 * Signatures of the platform's trusted signers. None are configured in this build, so no app
 * signature counts as known.
 */
object KnownSignatures {
  @JvmField val trustedSignatures: Set<AppSignature> = emptySet()
}
