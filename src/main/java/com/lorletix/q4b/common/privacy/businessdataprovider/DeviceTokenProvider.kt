/*
 * Supplies a DEVICE_ACCESS_TOKEN business-data entry without fetching any token.
 */
package com.lorletix.q4b.common.privacy.businessdataprovider

import app.parcel.ImmediateFuture
import com.google.common.util.concurrent.ListenableFuture
import com.lorletix.q4bprivacy.businessdata.BusinessData
import com.lorletix.q4bprivacy.businessdata.BusinessDataType
import com.lorletix.q4bprivacy.businessdata.IBusinessDataProvider

class DeviceTokenProvider: IBusinessDataProvider {
  override fun provideData(): ListenableFuture<BusinessData> {
    // The payload is the EMPTY constant; DeviceAuthTokenSubscriber later replaces the entry of
    // this type when a token refresh arrives.
    val businessData = BusinessData(EMPTY , BusinessDataType.DEVICE_ACCESS_TOKEN)
    return ImmediateFuture(businessData)
  }
}
