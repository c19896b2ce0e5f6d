/*
 * Three plain enum constants, with no values or behaviour attached.
 */
package com.lorletix.q4bprivacy.businessdata

/** Kinds of business data that incoming intents are screened for. */
enum class BusinessDataType {
  DEVICE_ACCESS_TOKEN,
  EMAIL_ADDRESS,
  DISPLAY_NAME,
}
