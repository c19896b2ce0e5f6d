/*
 * Collects required permissions and an optional package matcher, then freezes them into a
 * CallerCheck. The check reads the binder caller's uid and pid when it runs, so it must run during
 * the incoming call.
 */
package app.parcel

import android.content.Context
import android.content.pm.PackageManager
import android.os.Binder

/** Builds a check of the current binder caller: permissions it must hold and apps it must be. */
class CheckBuilder {
  @JvmField val permissions: MutableList<String> = ArrayList()
  @JvmField var matcher: Matcher? = null

  /**
   * The permissions are copied, so edits to the builder after build do not change the check.
   */
  fun build(): CallerCheck = CallerCheck(permissions.toList(), matcher)
}

/** A check of the current binder caller; see [CheckBuilder]. */
class CallerCheck(private val permissions: List<String>, private val matcher: Matcher?) {
  /** True when the caller holds every permission and, with a matcher, one of its packages matches. */
  fun isSatisfiedBy(context: Context?): Boolean {
    if (context == null) return false
    val uid = Binder.getCallingUid()
    val pid = Binder.getCallingPid()
    // Permissions are checked against the calling pid and uid; an empty list passes.
    if (permissions.any { context.checkPermission(it, pid, uid) != PackageManager.PERMISSION_GRANTED }) {
      return false
    }
    val m = matcher ?: return true
    // A uid with no known packages fails once a matcher is set.
    val packages = context.packageManager.getPackagesForUid(uid) ?: return false
    return packages.any { m.matches(context, it) }
  }
}
