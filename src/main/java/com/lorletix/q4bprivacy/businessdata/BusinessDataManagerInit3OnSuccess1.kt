/*
 * Abstract message supplier that keeps a list of business data in a lateinit field.
 */
package com.lorletix.q4bprivacy.businessdata

abstract class BusinessDataManagerInit3OnSuccess1 protected constructor() : (() -> Any) {
  lateinit var result: List<BusinessData>
}
