/*
 * Package-level constant named EMPTY_VALUE.
 */
package com.lorletix.q4bprivacy.businessdata

const val EMPTY_VALUE = ""
