/*
 * Holds the set of trusted apps; verify passes when any package name of the caller matches any
 * listed app, and otherwise reports and throws.
 */
package app.parcel

import android.content.Context

/** The apps allowed to use a component. */
class AppAllowList(@JvmField val apps: Set<TrustedApp>) {
  companion object {
    /**
     * Throws SecurityException unless a package of [identity] is on [list]; [reporter], when
     * given, is told of the refusal first.
     */
    @JvmStatic
    fun verify(list: AppAllowList, context: Context, identity: CallerIdentity, reporter: Reporter?) {
      // A caller with no package names never passes.
      if (identity.packageNames.any { pkg -> list.apps.any { it.matches(context, pkg) } }) return
      val message = "Caller $identity is not on the allow list"
      reporter?.report("AppAllowList", message, null)
      throw SecurityException(message)
    }
  }
}
