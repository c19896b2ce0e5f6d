/*
 * Holds the name of the header that carries a request id.
 */
package com.lorletix.http.core.uuid

object ApiUUID {
  const val HEADER_NAME: String = "oculus-request-id"
}
