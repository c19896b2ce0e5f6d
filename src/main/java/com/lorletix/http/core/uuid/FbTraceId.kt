/*
 * Returns the first header whose name exactly matches the trace id name, or an empty string when
 * none does.
 */
package com.lorletix.http.core.uuid

import kotlin.jvm.JvmStatic
import retrofit.client.Header

object FbTraceId {
  const val HEADER_NAME: String = "x-fb-trace-id"

  @JvmStatic
  fun getTraceId(headers: List<Header>): String {
    for (header in headers) {
      if (HEADER_NAME == header.name) {
        return header.value
      }
    }
    return ""
  }
}
