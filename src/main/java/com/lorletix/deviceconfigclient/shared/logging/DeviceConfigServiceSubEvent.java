/*
 * Sub-event values of service telemetry; only a version map build error is defined.
 */
package com.lorletix.deviceconfigclient.shared.logging;

/** The sub_event of a service-side telemetry event. */
public enum DeviceConfigServiceSubEvent {
  BUILD_VERSION_MAP_ERROR
}
