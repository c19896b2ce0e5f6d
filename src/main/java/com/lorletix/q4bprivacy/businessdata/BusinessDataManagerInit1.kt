/*
 * Lazy log message supplier for the start of init().
 */
package com.lorletix.q4bprivacy.businessdata

object BusinessDataManagerInit1 : (() -> Any) {
  override fun invoke(): Any {
    return "init"
  }
}
