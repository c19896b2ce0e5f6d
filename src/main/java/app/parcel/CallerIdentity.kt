/*
 * Resolves a calling uid to the packages the package manager reports for it, and can move one
 * named package to the front so that packageName returns it.
 */
package app.parcel

import android.content.Context

/** The app behind a calling uid: the uid and the packages that run under it. */
class CallerIdentity(@JvmField val uid: Int, @JvmField val packageNames: List<String>) {
  /**
   * Null when the uid runs no packages.
   */
  fun packageName(): String? = packageNames.firstOrNull()

  override fun toString(): String = "CallerIdentity(uid=$uid, packages=$packageNames)"

  companion object {
    /** The identity of [uid]; [packageName], when given and run by [uid], is put first. */
    @JvmStatic
    fun fromUid(context: Context, uid: Int, packageName: String?): CallerIdentity {
      // A null answer from getPackagesForUid becomes an empty list.
      val packages = context.packageManager.getPackagesForUid(uid)?.toMutableList() ?: mutableListOf()
      // remove succeeds only for a package the uid runs, so any other name is ignored; for example
      // [a, b] with b gives [b, a].
      if (packageName != null && packages.remove(packageName)) packages.add(0, packageName)
      return CallerIdentity(uid, packages)
    }

    /** The identity of [uid]; with [firstPackageOnly], only its first package is kept. */
    @JvmStatic
    fun create(context: Context, uid: Int, firstPackageOnly: Boolean): CallerIdentity {
      val identity = fromUid(context, uid, null)
      // take(1) on an empty list stays empty.
      return if (firstPackageOnly) CallerIdentity(uid, identity.packageNames.take(1)) else identity
    }
  }
}
