/*
 * Lazy log message supplier for a failed common-data batch.
 */
package com.lorletix.q4bprivacy.businessdata

object BusinessDataManagerInit3OnFailure1 : (() -> Any) {
  override fun invoke(): Any {
    return "Failed to add common data"
  }
}
