/*
 * Supplies the placeholder employee email as EMAIL_ADDRESS business data, wrapped in an
 * ImmediateFuture.
 */
package com.lorletix.q4bprivacy.businessdata

import app.parcel.ImmediateFuture
import com.google.common.util.concurrent.ListenableFuture

class EmployeeEmailTestProvider : IBusinessDataProvider {

      override fun provideData(): ListenableFuture<BusinessData> {
          // Each call builds a new BusinessData and a new future.
          return ImmediateFuture<BusinessData>(BusinessData(BusinessDataUtils.EMPLOYEE_EMAIL, BusinessDataType.EMAIL_ADDRESS))
      }
}
