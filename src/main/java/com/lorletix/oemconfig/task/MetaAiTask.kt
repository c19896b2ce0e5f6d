/*
 * Handles the AI assistant restriction. process2 first checks a system property gate, then writes
 * the boolean into the OEM control store, which it reaches through a lazy binding delegate
 * resolved by Provider. A blocked toggle is reported by throwing FeedbackException, not by
 * returning ERROR_RESULT.
 */
package com.lorletix.oemconfig.task

import android.content.Context
import android.os.Bundle
import app.parcel.BindingKey
import app.parcel.LazyBindings
import app.parcel.Provider
import app.parcel.SystemPropertyReader
import com.facebook.ultralight.Inject
import com.lorletix.oemconfig.feedback.ErrorCode
import com.lorletix.oemconfig.feedback.FeedbackException
import com.lorletix.oemconfig.process.ProcessRestrictionsManager
import com.lorletix.oemconfig.util.OemControlStore
import com.lorletix.os.q4b.OemControl

/**
 * Stores the AI assistant control, unless the system property that disables this toggle is "1";
 * the assistant reads the copied restriction itself.
 */
class MetaAiTask @Inject constructor() : OemControlTask {
  override val key: String = OemControl.META_AI_ASSISTANT_ENABLED

  private val oemControlStoreDelegate =
    LazyBindings.of<OemControlStore>(BindingKey.OEM_CONTROL_STORE)

  override fun process2(context: Context, bundle: Bundle): TaskResult {
    // Only the exact value "1" blocks the write; any other value lets it go ahead.
    if (SystemPropertyReader.get(ProcessRestrictionsManager.SYSTEM_PROPERTY_Q4B_DISABLE_META_AI_TOGGLE) == "1") {
      throw FeedbackException(key, failureCode = ErrorCode.FEATURE_NOT_ENABLED)
    }
    // A bundle without the key stores true, so the assistant ends up enabled by default.
    Provider.getOemControlStore(oemControlStoreDelegate)
        .putBooleanPreference(key, bundle.getBoolean(key, true))
        .apply()
    return TaskResult.DEFAULT_RESULT
  }
}
