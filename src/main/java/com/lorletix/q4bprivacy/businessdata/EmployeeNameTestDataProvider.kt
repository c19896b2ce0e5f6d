/*
 * Supplies the placeholder employee name as DISPLAY_NAME business data. It builds the value
 * through a factory on the shared privacy background executor and returns the future that this
 * work completes.
 */
package com.lorletix.q4bprivacy.businessdata

import app.parcel.DeferredFuture
import app.parcel.DeferredWork
import app.parcel.Factory
import com.google.common.util.concurrent.ListenableFuture
import com.lorletix.q4bprivacy.threadutils.PrivacyThreadUtils
import java.util.concurrent.Executor

class EmployeeNameTestDataProvider : IBusinessDataProvider {

  override fun provideData(): ListenableFuture<BusinessData> {
      val factory: Factory<BusinessData> = object : Factory<BusinessData> {
        // Builds a new BusinessData each time it is called.
        override fun create(): BusinessData {
          return BusinessData(BusinessDataUtils.EMPLOYEE_NAME, BusinessDataType.DISPLAY_NAME)
        }
      }
      // the future is also the task run on the executor, completing itself with the factory's result
      val future = DeferredFuture<BusinessData>()
      future.work = DeferredWork(factory, future)
      backgroundExecutor.execute(future)
      // The future may be returned before the work has run, so callers such as BusinessDataManager
      // attach callbacks instead of reading the value at once.
      return future
  }

  /**
   * Initialized during construction, so it is set before any provideData call uses it.
   */
  val backgroundExecutor: Executor = PrivacyThreadUtils.backgroundExecutor
}
