/*
 * Completes the application-data phase of a BusinessDataManager. On success it appends the
 * results, and on either outcome it marks the phase done and asks the manager to notify listeners.
 */
package com.lorletix.q4bprivacy.businessdata

import com.google.common.util.concurrent.FutureCallback
import com.lorletix.q4bprivacy.utils.logDebug
import com.lorletix.q4bprivacy.utils.logError
import com.lorletix.q4bprivacy.utils.logInfo

class BusinessDataManagerInitApplicationData3(val owner: BusinessDataManager) : FutureCallback<List<BusinessData>?> {

  override fun onSuccess(result: List<BusinessData>?) {
    logInfo(TAG, "MW_Privacy") { "created [${result?.size}] application specific business data" }
    result?.forEach { logDebug(TAG, "MW_Privacy") { "created [${it}] as application specific business data" } }
    if (result != null) {
      // A null result adds nothing; otherwise new items go after the existing ones, e.g. 2
      // existing plus 3 new gives 5.
      owner.businessData = owner.businessData.toMutableList() + result.toList()
    }
    owner.isApplicationDataInitialized = true
    BusinessDataManager.completeInitialization(owner)
  }

  override fun onFailure(t: Throwable) {
    logError(TAG) { "Failed to init application specific business data" }
    // Marking done on failure still lets completeInitialization notify listeners once common data
    // is done.
    owner.isApplicationDataInitialized = true
    BusinessDataManager.completeInitialization(owner)
  }
}
