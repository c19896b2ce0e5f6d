/*
 * Builds the lists returned by FilteredReceiver.getIntentFilters from plain action strings.
 */
package parcel

import android.content.IntentFilter

object IntentFilters {
  /** One filter per action. */
  @JvmStatic
  fun forActions(vararg actions: String): ArrayList<IntentFilter> =
      actions.mapTo(ArrayList()) { IntentFilter(it) }
}
