/*
 * Starts either services or activities, depending on the flag fixed at construction. Services
 * creates one launcher of each kind.
 */
package app.parcel

import android.content.Context
import android.content.Intent
import common.SecureIntentLauncher

/**
 * Starts the service, or (for [activities]) the trusted activity, an intent names. The kiosk's
 * intents that no activity takes are its session broadcasts (the session end goes to the
 * session receiver): those go to the trusted receivers.
 */
class ServiceLauncher internal constructor(private val activities: Boolean) {
  /**
   * Without activities, success means startService returned a component. It returns null when no
   * matching service exists.
   */
  fun launch(context: Context, intent: Intent): Boolean =
      if (activities) SecureIntentLauncher.get().trustedScope().let {
        // Because || short-circuits, broadcast runs only when the activity launch returns false.
        it.launch(context, intent) || it.broadcast(context, intent)
      }
      else context.startService(intent) != null

  /**
   * Does not wait for any result; it behaves exactly like launch.
   */
  fun launchForResult(context: Context, intent: Intent): Boolean = launch(context, intent)

  fun start(context: Context, intent: Intent): Boolean = launch(context, intent)

  companion object {
    // Returns the shared Services holder, not a ServiceLauncher.
    @JvmStatic fun getInstance(): Services = Services.getInstance()
  }
}
