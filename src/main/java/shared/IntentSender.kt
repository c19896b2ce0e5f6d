/*
 * Process-wide singleton whose single default Scope sends broadcasts through the caller's Context.
 */
package shared

import android.content.Context
import android.content.Intent

/** Sends the app's broadcasts. */
class IntentSender private constructor() {
  private val defaultScope = Scope()

  fun defaultScope(): Scope = defaultScope

  class Scope {
    fun send(context: Context, intent: Intent) = context.sendBroadcast(intent)
  }

  companion object {
    private val INSTANCE = IntentSender()

    @JvmStatic fun get(): IntentSender = INSTANCE
  }
}
