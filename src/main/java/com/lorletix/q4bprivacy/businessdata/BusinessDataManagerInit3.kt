/*
 * Base for the common-phase callback: a FutureCallback that adds onComplete, run after either
 * outcome, and holds the manager it updates.
 */
package com.lorletix.q4bprivacy.businessdata

import com.google.common.util.concurrent.FutureCallback

abstract class BusinessDataManagerInit3 : FutureCallback<List<BusinessData?>?> {
  abstract fun onComplete()

  abstract override fun onFailure(t: Throwable)

  /**
   * Has to be set before the callback runs; reading it earlier throws.
   */
  lateinit var owner: BusinessDataManager
}
