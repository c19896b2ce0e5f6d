/*
 * Lists three device management states as plain enum constants.
 */
package com.lorletix.q4b.common.logging

/** Management state of the device, written into each logged Q4B event line. */
enum class StateType {
  STATE_ENROLLMENT,
  STATE_1P_MDM_ACTIVE,
  STATE_3P_MDM_ACTIVE,
}
