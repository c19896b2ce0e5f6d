/*
 * Wraps a certificate hash string so it compares by value.
 */
package app.parcel

/** A signing-certificate hash (see [SignatureUtils.hash]). */
data class CertHash(@JvmField val value: String) {
  companion object {
    @JvmStatic fun of(value: String): CertHash = CertHash(value)
  }
}
