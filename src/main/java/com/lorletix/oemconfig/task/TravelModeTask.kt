/*
 * Handles the travel mode restriction by setting the system preference named TRAVEL_MODE_PREF_KEY
 * through the preferences manager, which is resolved lazily from its binding. When the write fails
 * the task throws, so the failure is reported to the caller instead of returning a result.
 */
package com.lorletix.oemconfig.task

import android.content.Context
import android.os.Bundle
import app.parcel.BindingKey
import app.parcel.LazySystemBindings
import app.parcel.Provider
import com.facebook.ultralight.Inject
import com.lorletix.oemconfig.feedback.ErrorCode
import com.lorletix.oemconfig.feedback.FeedbackException
import com.lorletix.os.PreferencesManager
import com.lorletix.os.q4b.OemControl

/** Copies the travel mode restriction into the system preference that shared mode resets. */
class TravelModeTask @Inject constructor() : OemControlTask {
  override val key: String = OemControl.TRAVEL_MODE_ENABLED

  private val preferencesManagerDelegate =
    LazySystemBindings.of<PreferencesManager>(BindingKey.PREFERENCES_MANAGER)

  override fun process2(context: Context, bundle: Bundle): TaskResult {
    // A missing key sets false. When set returns false, FeedbackException with UNKNOWN is thrown
    // and no TaskResult is returned.
    if (!Provider.get(preferencesManagerDelegate).set(TRAVEL_MODE_PREF_KEY, bundle.getBoolean(key, false))) {
      throw FeedbackException(key, failureCode = ErrorCode.UNKNOWN, errorMessage = "Failed to set travel mode")
    }
    return TaskResult.DEFAULT_RESULT
  }

  companion object {
    const val TRAVEL_MODE_PREF_KEY = "travel_mode"
  }
}
