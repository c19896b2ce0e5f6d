package app.parcel

/** Trusted-app sets. */
object TrustedAppSets {
  /** Any app signed with the key that signs this app. */
  @JvmField val DEFAULT: TrustedAppSet = TrustedAppSet(setOf(AppIdentity(null, null, null)))

  @JvmStatic fun ofSet(apps: Set<TrustedApp>): TrustedAppSet = TrustedAppSet(HashSet(apps))
}
