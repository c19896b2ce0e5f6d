/*
 * Lazy log message supplier for a rejected repeated initApplicationData() call.
 */
package com.lorletix.q4bprivacy.businessdata

object BusinessDataManagerInitApplicationData2 : (() -> Any) {
  override fun invoke(): Any {
    return "not allowed to init application data more than once"
  }
}
