package app.parcel

/** Which packages a package-name matcher covers. */
enum class PackageKind {
  /** Every installed package of the family: signed by one of [KnownSignatures]. */
  ALL_PACKAGES,
}
