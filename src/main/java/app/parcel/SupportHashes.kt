/*
 * Exposes SIGNATURES, a shared certificate-hash set that allow entries can be built from.
 */
package app.parcel

/**
 * Certificate hashes of the end-to-end test support app. That app is signed with this app's key,
 * so the set stands for "signed like this app": an allow entry made with it (see
 * [AppAllowEntries.create]) admits the package when it is signed with the key that signs this app.
 */
object SupportHashes {
  /**
   * Empty and unmodifiable, so a Java caller that tries to add to it gets
   * UnsupportedOperationException.
   */
  @JvmField val SIGNATURES: Set<CertHash> = java.util.Collections.unmodifiableSet(HashSet())
}
