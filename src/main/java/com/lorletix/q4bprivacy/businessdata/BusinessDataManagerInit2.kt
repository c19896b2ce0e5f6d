/*
 * Lazy log message supplier for a rejected repeated init() call.
 */
package com.lorletix.q4bprivacy.businessdata

object BusinessDataManagerInit2 : (() -> Any) {
  override fun invoke(): Any {
    return "not allowed to call init more than once for common business data"
  }
}
