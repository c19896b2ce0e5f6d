/*
 * Multiplexes several FilteredReceivers behind one BroadcastReceiver. intentFilter merges every
 * member's actions for registration, and onReceive routes each incoming intent back by its action.
 */
package parcel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.parcel.ReceiverHandler

/** One registered receiver that hands each broadcast to the members whose filters match it. */
class ReceiverGroup(vararg receivers: FilteredReceiver) : BroadcastReceiver(), ReceiverHandler {
  private val receivers: List<FilteredReceiver> = receivers.toList()

  /** One filter with every action of every member. */
  fun intentFilter(): IntentFilter =
      IntentFilter().apply {
        for (receiver in receivers) {
          for (filter in receiver.getIntentFilters()) {
            // actionsIterator is null when a filter has no actions, and such a filter adds
            // nothing.
            filter.actionsIterator()?.forEach { addAction(it) }
          }
        }
      }

  override fun onReceive(context: Context, intent: Intent) {
    for (receiver in receivers) {
      // One intent can reach several members when their filters share the action. Each of them
      // gets this group as its handler.
      if (receiver.getIntentFilters().any { it.hasAction(intent.action) }) {
        receiver.onReceive(context, intent, this)
      }
    }
  }
}
