/*
 * Contract for the members of a ReceiverGroup. The group registers the union of their filters and
 * routes each intent back by its action.
 */
package parcel

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.parcel.ReceiverHandler

/** A receiver part of a [ReceiverGroup]: it gets the broadcasts that match its filters. */
interface FilteredReceiver {
  /**
   * Only the actions count, because the group ignores the categories and data of these filters.
   * The group also calls this again on every broadcast.
   */
  fun getIntentFilters(): ArrayList<IntentFilter>

  /** [receiverHandler] is the registered receiver that delivered the intent. */
  fun onReceive(context: Context, intent: Intent, receiverHandler: ReceiverHandler)
}
