/*
 * Fingerprints the signing certificates of an installed package. It reads them from
 * PackageManager, hashes each one with SHA-256 and encodes the digest as text. The results are
 * wrapped into AppSignature or PackageSignatureInfo.
 */
package app.parcel

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.util.Base64
import java.security.MessageDigest

/** Reads the signing certificates of installed packages. */
object SignatureUtils {
  /** SHA-256 of each signing certificate of [packageName], base64url without padding. */
  @JvmStatic
  fun certHashes(context: Context, packageName: String): Set<String> {
    val info =
        try {
          // A package that is not installed or not visible throws NameNotFoundException, which
          // yields an empty set.
          context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
        } catch (e: PackageManager.NameNotFoundException) {
          return emptySet()
        }
    val signing = info.signingInfo
    val signatures: Array<Signature> =
        when {
          // With no signingInfo, falls back to the older signatures field, and an empty array when
          // that is null too.
          signing == null -> info.signatures ?: emptyArray()
          // With several signers, all current signers count. Otherwise the whole rotation history
          // counts, so a past key in the lineage also matches.
          signing.hasMultipleSigners() -> signing.apkContentsSigners
          else -> signing.signingCertificateHistory
        } ?: emptyArray()
    // The HashSet merges certificates whose hashes are equal.
    return signatures.mapTo(HashSet()) { hash(it.toByteArray()) }
  }

  /**
   * Example: a 32-byte digest becomes 43 characters, because padding is dropped and no line break
   * is added. URL_SAFE uses '-' and '_' in place of '+' and '/'.
   */
  @JvmStatic
  fun hash(certificate: ByteArray): String =
      Base64.encodeToString(
          MessageDigest.getInstance("SHA-256").digest(certificate),
          Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

  /**
   * Reads the certificates afresh on each call.
   */
  @JvmStatic
  fun signatureFromPackage(context: Context, packageName: String): AppSignature =
      AppSignature(certHashes(context, packageName))

  @JvmStatic
  fun packageInfoWithSignature(context: Context, packageName: String): PackageSignatureInfo =
      PackageSignatureInfo(packageName, signatureFromPackage(context, packageName))
}
