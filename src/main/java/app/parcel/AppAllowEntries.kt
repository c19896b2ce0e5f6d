package app.parcel

/** Allow-list entries. */
object AppAllowEntries {
  /** Allows [packageName] when signed with one of [hashes]. */
  @JvmStatic
  fun create(packageName: String, hashes: Set<CertHash>): AppIdentity =
      AppIdentity(packageName, hashes.mapTo(HashSet()) { it.value }, null)
}
