/*
 * Immutable pairing of a business data value string with its BusinessDataType.
 */
package com.lorletix.q4bprivacy.businessdata

import com.facebook.kotlin.compilerplugins.dataclassgenerate.annotation.DataClassGenerate

@DataClassGenerate
data class BusinessData(val value: String, val type: BusinessDataType)
