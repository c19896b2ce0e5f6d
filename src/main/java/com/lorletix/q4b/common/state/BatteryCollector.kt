/*
 * Injectable holder for a log tag and the application Context, read when the object is built.
 */
package com.lorletix.q4b.common.state

import android.content.Context
import app.parcel.Preconditions
import com.facebook.ultralight.Inject
import com.lorletix.q4b.common.constants.Constants

/** A battery state data collector */
class BatteryCollector @Inject constructor() {
  companion object {
    val TAG = Constants.TAG_PREFIX + "BatteryCollector"
  }

  /**
   * Fetched once per instance from Preconditions.getAppContext(), not for each use.
   */
  val appContext: Context = Preconditions.getAppContext()
}
