/*
 * Enum of twelve outcome codes for feedback reports.
 */
package com.lorletix.oemconfig.feedback

/** Outcome codes of feedback reports; the ordinal is sent in the report data, so order matters. */
enum class ErrorCode {
  /**
   * Ordinals run from 0 for UNKNOWN and 1 for SUCCESS up to 11 for DEFAULT_APP_PARSE_FAILURE. A
   * new code must be appended so existing numbers stay the same.
   */
  UNKNOWN,
  SUCCESS,
  AWAITING_DEVICE_SETUP,
  INFO,
  FEATURE_NOT_ENABLED,
  DEVICE_CONFIG_UPDATE_ERROR,
  PROCESS_RESTRICTIONS_ERROR,
  AUTHORIZATION_PACKAGE_NOT_FOUND,
  NOT_AUTHORIZED,
  DEFAULT_APP_INVALID_COMPONENT_NAME,
  DEFAULT_APP_ACTIVITY_NOT_FOUND,
  DEFAULT_APP_PARSE_FAILURE,
}
