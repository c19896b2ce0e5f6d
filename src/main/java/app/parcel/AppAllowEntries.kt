package app.parcel

/** Allow-list entries. */
object AppAllowEntries {
  /**
   * Allows [packageName] when signed with one of [hashes]; with [SupportHashes.SIGNATURES], when
   * signed with this app's key.
   */
  @JvmStatic
  fun create(packageName: String, hashes: Set<CertHash>): AppIdentity =
      AppIdentity(
          packageName,
          if (hashes === SupportHashes.SIGNATURES) null else hashes.mapTo(HashSet()) { it.value },
          null)
}
