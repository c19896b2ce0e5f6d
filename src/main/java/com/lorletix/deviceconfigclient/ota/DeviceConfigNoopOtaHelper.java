/*
 * Supplies an IDeviceConfigOtaHelper with no behavior, plus a shared INSTANCE built through the
 * constructor that discards its int.
 */
package com.lorletix.deviceconfigclient.ota;

import com.facebook.infer.annotation.Nullsafe;

/**
 * Does nothing!
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
public class DeviceConfigNoopOtaHelper implements IDeviceConfigOtaHelper {

  public static final DeviceConfigNoopOtaHelper INSTANCE = new DeviceConfigNoopOtaHelper(0);

  public DeviceConfigNoopOtaHelper() {}

  public DeviceConfigNoopOtaHelper(int ignored) {}

}
