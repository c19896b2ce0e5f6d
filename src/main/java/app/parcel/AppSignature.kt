package app.parcel

/** The signing identity of a package: its certificate hashes (see [SignatureUtils.hash]). */
data class AppSignature(@JvmField val certHashes: Set<String>)
