/*
 * refresh builds a new set and publishes it in one volatile write, so readers see either the old
 * set or the whole new one.
 */
package app.parcel

/** The names of the installed packages, as last read by [refresh]. */
object PackageCache {
  @Volatile @JvmField var packages: Set<String> = emptySet()

  @JvmStatic
  fun refresh() {
    packages =
        AppContextHolder.getContext().packageManager.getInstalledPackages(0).mapTo(HashSet()) {
          it.packageName
        }
  }
}
