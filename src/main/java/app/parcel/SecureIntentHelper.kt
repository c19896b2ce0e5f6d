/*
 * Keeps one instance for the whole process, and every intentLauncher() call returns that
 * instance's single IntentLauncher.
 */
package app.parcel

import android.content.Context
import android.content.Intent

/** Launches intents for the app. */
class SecureIntentHelper private constructor() {
  private val launcher = IntentLauncher()

  fun intentLauncher(): IntentLauncher = launcher

  /** Starts activities from any context. */
  class IntentLauncher {
    /**
     * Adds no flags, so when context is not an activity the caller must set FLAG_ACTIVITY_NEW_TASK
     * on the intent.
     */
    fun launchActivity(context: Context, intent: Intent) {
      context.startActivity(intent)
    }
  }

  companion object {
    private val INSTANCE = SecureIntentHelper()

    @JvmStatic fun getInstance(): SecureIntentHelper = INSTANCE
  }
}
