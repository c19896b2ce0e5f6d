/*
 * A single process-wide instance hands every caller the same ServiceLauncher, which starts a
 * service through the context it is given.
 */
package X

import android.content.ComponentName
import android.content.Context
import android.content.Intent

/** Starts the app's services. */
class IntentLaunchers private constructor() {
  private val serviceLauncher = ServiceLauncher()

  fun serviceLauncher(): ServiceLauncher = serviceLauncher

  class ServiceLauncher {
    /**
     * Null when the platform finds no service that matches the intent.
     */
    fun startService(context: Context, intent: Intent): ComponentName? = context.startService(intent)
  }

  companion object {
    private val INSTANCE = IntentLaunchers()

    @JvmStatic fun getInstance(): IntentLaunchers = INSTANCE
  }
}
