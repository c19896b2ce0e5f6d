package app.parcel

/** Trusted-app sets. */
object TrustedAppSets {
  @JvmField val DEFAULT: TrustedAppSet = TrustedAppSet(TrustedAppPackages.TRUSTED_APPS)

  @JvmStatic fun ofSet(apps: Set<TrustedApp>): TrustedAppSet = TrustedAppSet(HashSet(apps))
}
