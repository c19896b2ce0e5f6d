/*
 * Checks the calling app against a set of trusted apps.
 */
package app.parcel

import android.content.Context
import android.os.Binder

/** Decides whether the current binder caller is one of [apps]. */
class TrustedCaller(private val apps: Set<TrustedApp>) {
  fun isTrusted(context: Context): Boolean {
    // A uid that has no packages yields null here and is refused.
    val packages = context.packageManager.getPackagesForUid(Binder.getCallingUid()) ?: return false
    // Several packages can share one uid, and a match on any of them accepts the call.
    return packages.any { pkg -> apps.any { it.matches(context, pkg) } }
  }
}
