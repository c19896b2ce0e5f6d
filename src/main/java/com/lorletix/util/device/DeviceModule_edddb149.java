/*
 * Empty injector module class that adds nothing to AbstractInjectorModule.
 */
package com.lorletix.util.device;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.InjectorModule;

@InjectorModule
public class DeviceModule_edddb149 extends AbstractInjectorModule {

  public DeviceModule_edddb149() {}
}
