/*
 * Holds one replaceable policy that the secure receivers check incoming intents against. Until
 * ensureInitialized runs, the default policy compares against the package of whatever context it
 * is given. After that it compares against the package name cached on the first call.
 */
package app.parcel

import android.content.Context
import android.content.Intent

/** The policy that incoming intents of the secure receivers are checked against. */
object SecurityPolicies {
  /** Decides whether [intent] may reach [target], a receiver or the handler of its action. */
  fun interface IntentPolicy {
    fun check(context: Context, target: Any, intent: Intent, caller: String?): Boolean
  }

  /**
   * Stays null until ensureInitialized runs.
   */
  @Volatile private var ownPackage: String? = null

  /** Admits intents that are not addressed to another app's component. */
  @JvmField
  var policy: IntentPolicy = IntentPolicy { context, _, intent, _ ->
    val component = intent.component
    // Example: with ownPackage "app.x", a component app.x/.Main passes, other.pkg/.Main fails, and
    // an implicit intent with no component passes.
    component == null || component.packageName == (ownPackage ?: context.packageName)
  }

  @JvmStatic
  fun ensureInitialized(context: Context) {
    // The unlocked read skips the lock once the value is set. The second read inside the lock
    // stops two racing first calls from both writing. The first context's package is kept from
    // then on.
    if (ownPackage == null) {
      synchronized(SecurityPolicies::class.java) {
        if (ownPackage == null) ownPackage = context.packageName
      }
    }
  }
}
