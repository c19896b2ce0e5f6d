/*
 * Captures the application Context from Preconditions2 when constructed and defines a log tag; it
 * has no methods.
 */
package com.lorletix.q4b.common.state

import android.content.Context
import app.parcel.Preconditions2
import com.facebook.ultralight.Inject
import com.lorletix.q4b.common.constants.Constants

class InteractiveStateCollector @Inject() constructor() {

  val appContext: Context = Preconditions2.appContext()

  companion object {
    @JvmField
    val TAG: String = Constants.TAG_PREFIX + "InteractiveStateCollector"
  }
}
