/*
 * Copies a refreshed device token into the shared BusinessDataManager list, keeping one
 * DEVICE_ACCESS_TOKEN entry. It reads the manager's list, swaps out the old entry of that type and
 * writes the whole list back.
 */
package com.lorletix.q4b.common.privacy.businessdataprovider

import android.content.Context
import com.lorletix.q4bprivacy.businessdata.BusinessData
import com.lorletix.q4bprivacy.businessdata.BusinessDataManager
import com.lorletix.q4bprivacy.businessdata.BusinessDataType
import com.lorletix.q4bprivacy.utils.logInfo

class DeviceAuthTokenSubscriber() : com.lorletix.auth.device.DeviceAuthTokenSubscriber {
  // The argument is ignored.
  constructor(unused: Int) : this()

  override fun onTokenRefresh(context: Context, token: String) {
    val businessDataManager = BusinessDataManager.getInstance()
    val businessData = BusinessData(token, BusinessDataType.DEVICE_ACCESS_TOKEN)
    // Common data must be exactly true, so null blocks the update. Application data blocks only
    // when exactly false, so null lets it through.
    if (businessDataManager.isCommonDataInitialized != true ||
        businessDataManager.isApplicationDataInitialized == false
    ) {
      return
    }
    logInfo(
        "BusinessDataManager",
        "MW_Privacy",
    ) { "Update application data: type=${businessData.type}" }
    // The copy is edited and then stored as a whole, so the manager's list is replaced rather than
    // changed in place.
    val mutableDeviceAuthData = businessDataManager.businessData.toMutableList()
    // Only the first entry of the same type is removed. For example, [X, TOKEN(old)] becomes [X]
    // and then [X, TOKEN(new)], so the token always ends up last.
    mutableDeviceAuthData?.find { bds ->
      bds.type == businessData.type}?.let { mutableDeviceAuthData.remove(it) }
    mutableDeviceAuthData.add(businessData)

    businessDataManager.businessData = mutableDeviceAuthData
  }
}
