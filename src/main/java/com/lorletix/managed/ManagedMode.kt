/*
 * Reads this app's managed restrictions through RestrictionsManager to decide whether enterprise
 * mode is on.
 */
package com.lorletix.managed

import android.content.Context
import android.content.RestrictionsManager
import app.parcel.AppContextHolder

/** Whether the device runs in enterprise mode: this app has been given managed restrictions. */
class ManagedMode {
  @JvmField
  val mRestrictionsManager: RestrictionsManager? =
      AppContextHolder.getContext().getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager?

  /** True once a managing app has set restrictions for this app. */
  val isEnterpriseModeEnabled: Boolean
    get() = mRestrictionsManager?.applicationRestrictions?.isEmpty == false

  companion object {
    const val TAG = "ManagedMode"
  }
}
