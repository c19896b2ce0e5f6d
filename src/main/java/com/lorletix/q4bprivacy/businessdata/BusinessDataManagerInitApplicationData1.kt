/*
 * Lazy log message supplier for the start of initApplicationData().
 */
package com.lorletix.q4bprivacy.businessdata

object BusinessDataManagerInitApplicationData1 : (() -> Any) {
  override fun invoke(): Any {
    return "initApplicationData"
  }
}
