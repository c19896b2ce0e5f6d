package app.parcel

import android.content.Context

/** Trusted apps named by a package's signature. */
object PackageSignature {
  /** Any package signed with the key that signs [packageName] now. */
  @JvmStatic
  fun of(context: Context?, packageName: String): TrustedApp =
      AppIdentity(null, SignatureUtils.certHashes(context!!, packageName), null)
}
