package app.parcel

/**
 * Certificate hashes of the end-to-end test support app. Its signing keys are not part of this
 * build, so the set is empty and that app is not allowed.
 */
object SupportHashes {
  @JvmField val SIGNATURES: Set<CertHash> = emptySet()
}
