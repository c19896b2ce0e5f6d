/*
 * Lazy log message naming the type of the business data being updated.
 */
package com.lorletix.q4bprivacy.businessdata

class BusinessDataManagerUpdateApplicationData1(val data: BusinessData) : Function0<Any> {
  override fun invoke(): Any {
    return "updating business data of type [${data.type}]"
  }
}
