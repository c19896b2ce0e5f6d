/*
 * Process-wide singleton. It registers a ReceiverGroup at run time with the group's merged filter
 * and hands out one shared Broadcaster for sending.
 */
package parcel

import android.content.Context
import android.content.Intent

/** Registers receiver groups at run time and sends broadcasts. */
class ReceiverRegistrar private constructor() {

  /**
   * Only this module can construct it; callers get the shared instance through broadcaster().
   */
  class Broadcaster internal constructor() {
    fun send(context: Context, intent: Intent) = context.sendBroadcast(intent)
  }

  private val broadcaster = Broadcaster()

  /** The group also gets broadcasts from other apps, such as the system's. */
  fun register(context: Context, group: ReceiverGroup) {
    // Each call registers the group again, and nothing here tracks it, so unregistering is up to
    // the caller.
    context.registerReceiver(group, group.intentFilter(), Context.RECEIVER_EXPORTED)
  }

  fun broadcaster(): Broadcaster = broadcaster

  companion object {
    private val INSTANCE = ReceiverRegistrar()

    @JvmStatic fun getInstance(): ReceiverRegistrar = INSTANCE
  }
}
