package com.lorletix.q4bprivacy.processor

import app.parcel.StringMatcher
import app.parcel.Throwers
import app.parcel.WhitelistDefaults
import android.content.Context
import android.content.Intent
import com.lorletix.q4bprivacy.businessdata.BusinessDataManager
import com.lorletix.q4bprivacy.utils.COMMON_TAG
import com.lorletix.q4bprivacy.utils.logInfo

/**
 *  it is to process and analyzer incoming intent
 */
object IntentProcessor {
  /**
   * The default list comes from WhitelistDefaults, and the var can be replaced at runtime.
   */
  var whitelistedComponents: List<String> = WhitelistDefaults.components

  fun process(context: Context, intent: Intent): Boolean {
        throw Throwers.createAndThrow()
    }

    fun compareToBusinessData(intent: String?) {
        val businessDataManager = BusinessDataManager.getInstance().businessData.iterator()
        // The loop stops at the first match, so at most one type is logged per call, even when
        // several entries match.
        while (businessDataManager.hasNext()) {
            val data = businessDataManager.next()
            // The false flag is passed to StringMatcher.contains; a null intent is passed on as it
            // is.
            if (StringMatcher.contains(intent, data.value, false)) {
                logInfo(TAG, COMMON_TAG) { "found business data" + " of type [${data.type}]" }
                break
            }
        }
    }
}
