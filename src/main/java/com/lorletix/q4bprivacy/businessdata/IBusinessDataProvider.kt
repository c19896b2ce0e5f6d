/*
 * Contract for sources that each yield one BusinessData through a future; BusinessDataManager
 * joins these futures per phase.
 */
package com.lorletix.q4bprivacy.businessdata

import com.google.common.util.concurrent.ListenableFuture

interface IBusinessDataProvider {
  /**
   * Get business data
   */
    fun provideData(): ListenableFuture<BusinessData>
}
