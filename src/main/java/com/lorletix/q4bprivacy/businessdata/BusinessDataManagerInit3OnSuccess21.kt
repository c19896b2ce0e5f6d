/*
 * Abstract message supplier that keeps a single BusinessData in a lateinit field.
 */
package com.lorletix.q4bprivacy.businessdata

abstract class BusinessDataManagerInit3OnSuccess21 protected constructor() : (() -> Any) {
  lateinit var item: BusinessData
}
