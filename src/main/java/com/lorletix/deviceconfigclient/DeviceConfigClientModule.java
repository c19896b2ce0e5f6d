/*
 * Marks an injector module for the device config client; declares only a log tag.
 */
package com.lorletix.deviceconfigclient;

import com.facebook.inject.InjectorModule;

@InjectorModule
public class DeviceConfigClientModule {

  public static final String TAG = DeviceConfigClientModule.class.getSimpleName();
}
