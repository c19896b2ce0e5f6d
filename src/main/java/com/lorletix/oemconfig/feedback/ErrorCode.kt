package com.lorletix.oemconfig.feedback

/** Outcome codes of feedback reports; the ordinal is sent in the report data, so order matters. */
enum class ErrorCode {
  UNKNOWN,
  SUCCESS,
  INFO,
  AWAITING_DEVICE_SETUP,
  FEATURE_NOT_ENABLED,
  NOT_AUTHORIZED,
  AUTHORIZATION_PACKAGE_NOT_FOUND,
  PROCESS_RESTRICTIONS_ERROR,
  DEVICE_CONFIG_UPDATE_ERROR,
  DEFAULT_APP_INVALID_COMPONENT_NAME,
  DEFAULT_APP_ACTIVITY_NOT_FOUND,
  DEFAULT_APP_PARSE_FAILURE,
}
