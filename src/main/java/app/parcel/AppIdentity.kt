/*
 * Decides whether a calling package is an allowed identity. It compares the caller's signing
 * certificate hashes with a fixed set or with another package's hashes. Equality covers all three
 * fields.
 */
package app.parcel

import android.content.Context

/**
 * A caller identity: [packageName] (any package when null) signed with one of [certHashes], or,
 * when those are null, with the key that signs [signerPackage] (this app when null).
 */
class AppIdentity(
    @JvmField val packageName: String?,
    private val certHashes: Set<String>?,
    private val signerPackage: String?,
) : TrustedApp {
  override fun matches(context: Context, packageName: String): Boolean {
    if (this.packageName != null && this.packageName != packageName) return false
    // An empty non-null certHashes set is used as it is rather than replaced, so it matches
    // nothing. AppIdentity(null, null, null) accepts any package signed like this app.
    val trusted = certHashes ?: SignatureUtils.certHashes(context, signerPackage ?: context.packageName)
    return SignatureUtils.certHashes(context, packageName).any { it in trusted }
  }

  override fun equals(other: Any?): Boolean =
      other is AppIdentity &&
          packageName == other.packageName &&
          certHashes == other.certHashes &&
          signerPackage == other.signerPackage

  override fun hashCode(): Int = listOf(packageName, certHashes, signerPackage).hashCode()

  override fun toString(): String = "AppIdentity(${packageName ?: "*"})"
}
