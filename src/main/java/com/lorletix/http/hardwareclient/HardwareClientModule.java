/*
 * Injector module declaration whose single constructor always throws, so this class is never
 * instantiated.
 */
package com.lorletix.http.hardwareclient;

import app.parcel.Throwers;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.inject.InjectorModule;

@Nullsafe(Nullsafe.Mode.LOCAL)
@InjectorModule
public abstract class HardwareClientModule {
  public HardwareClientModule() {
    throw Throwers.createAndThrow();
  }
}
