package app.parcel

/** Builds caller matchers. */
object Matchers {
  @JvmStatic
  fun fromTrustedApps(apps: Set<TrustedApp>): Matcher = Matcher { context, packageName ->
    apps.any { it.matches(context, packageName) }
  }

  /**
   * Matches [pattern] as a package name, or, for [PackageKind.ALL_PACKAGES], any package in
   * [PackageCache] signed by one of the family's [KnownSignatures].
   */
  @JvmStatic
  fun fromPackageName(pattern: String, kind: PackageKind): Matcher = Matcher { context, packageName ->
    if (kind == PackageKind.ALL_PACKAGES) {
      packageName in PackageCache.packages &&
          SignatureUtils.signatureFromPackage(context, packageName) in KnownSignatures.trustedSignatures
    } else {
      packageName == pattern
    }
  }
}
