package app.parcel

/** Which packages a package-name matcher covers. */
enum class PackageKind {
  /** Every installed package. */
  ALL_PACKAGES,
}
