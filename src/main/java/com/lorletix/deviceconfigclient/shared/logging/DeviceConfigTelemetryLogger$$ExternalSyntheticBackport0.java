/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.lorletix.deviceconfigclient.shared.logging;

public abstract class DeviceConfigTelemetryLogger$$ExternalSyntheticBackport0 {}
