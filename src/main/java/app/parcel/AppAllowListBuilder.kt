/*
 * Each setApps call adds one app and ignores duplicates; build takes a copy, so later calls leave
 * a built list unchanged.
 */
package app.parcel

/** Collects the entries of an [AppAllowList]. */
class AppAllowListBuilder {
  private val apps = LinkedHashSet<TrustedApp>()

  fun setApps(app: TrustedApp): AppAllowListBuilder {
    apps.add(app)
    return this
  }

  fun build(): AppAllowList = AppAllowList(apps.toSet())
}
