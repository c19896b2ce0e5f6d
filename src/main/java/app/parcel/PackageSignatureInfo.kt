package app.parcel

/** A package name with the signature it is installed with. */
data class PackageSignatureInfo(@JvmField val packageName: String, @JvmField val signature: AppSignature)
