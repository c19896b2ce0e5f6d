/*
 * Handles the screen capture restriction by writing its boolean into the OEM control store, which
 * is reached lazily through a binding delegate; every call returns the default result.
 */
package com.lorletix.oemconfig.task

import android.content.Context
import android.os.Bundle
import app.parcel.BindingKey
import app.parcel.LazyBindings
import app.parcel.Provider
import com.facebook.ultralight.Inject
import com.lorletix.oemconfig.util.OemControlStore
import com.lorletix.os.q4b.OemControl
import com.lorletix.os.q4b.mma.MMAControls

/** Stores the screen capture control; the system apps read the copied restriction itself. */
class ScreenCaptureTask @Inject constructor() : OemControlTask {
  override val key: String = OemControl.SCREEN_CAPTURE_ENABLED

  private val oemControlStoreDelegate =
    LazyBindings.of<OemControlStore>(BindingKey.OEM_CONTROL_STORE)

  override fun process2(context: Context, bundle: Bundle): TaskResult {
    // A missing key falls back to the MMAControls default rather than false, so an absent
    // restriction restores that default instead of turning capture off.
    Provider.getOemControlStore(oemControlStoreDelegate)
        .putBooleanPreference(key, bundle.getBoolean(key, MMAControls.SCREEN_CAPTURE_ENABLED_DEFAULT_VALUE))
        .apply()
    return TaskResult.DEFAULT_RESULT
  }
}
