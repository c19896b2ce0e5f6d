/*
 * Keeps one helper for the whole process, reached through get(). intentLauncher() returns the
 * launcher owned by the single SecureIntentHelper instance. activityHelper starts activities that
 * report a result back.
 */
package app.parcel

import android.app.Activity
import android.content.Intent

/** Starts activities for the app's screens. */
class SecureContextHelper private constructor() {
  @JvmField val activityHelper = ActivityHelper()

  /** Starts activities from any context. */
  fun intentLauncher(): SecureIntentHelper.IntentLauncher =
      SecureIntentHelper.getInstance().intentLauncher()

  /** Starts activities from an activity. */
  class ActivityHelper {
    // Passes the call on unchanged, so the result reaches the activity's onActivityResult under
    // requestCode.
    fun startActivityForResult(intent: Intent, requestCode: Int, activity: Activity) {
      activity.startActivityForResult(intent, requestCode)
    }
  }

  companion object {
    private val INSTANCE = SecureContextHelper()

    @JvmStatic fun get(): SecureContextHelper = INSTANCE
  }
}
