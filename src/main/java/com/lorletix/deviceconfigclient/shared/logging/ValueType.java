/*
 * Sixteen constants: BOOLEAN, DOUBLE, LONG and STRING, plain and under the DEVICE_, ONTHEFLY_ and
 * LATEST_ prefixes; events store them lowercased.
 */
package com.lorletix.deviceconfigclient.shared.logging;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public enum ValueType {
  BOOLEAN,
  DOUBLE,
  LONG,
  STRING,
  DEVICE_BOOLEAN,
  DEVICE_DOUBLE,
  DEVICE_LONG,
  DEVICE_STRING,
  ONTHEFLY_BOOLEAN,
  ONTHEFLY_DOUBLE,
  ONTHEFLY_LONG,
  ONTHEFLY_STRING,
  LATEST_BOOLEAN,
  LATEST_DOUBLE,
  LATEST_LONG,
  LATEST_STRING,
}
