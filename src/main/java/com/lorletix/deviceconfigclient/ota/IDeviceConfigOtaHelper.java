/*
 * Declares IDeviceConfigOtaHelper with no methods, so implementers need no members.
 */
package com.lorletix.deviceconfigclient.ota;

public interface IDeviceConfigOtaHelper {}
