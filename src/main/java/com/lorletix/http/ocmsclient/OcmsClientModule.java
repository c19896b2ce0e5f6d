/*
 * Injector module declaration whose only constructor always throws, so no instance is ever
 * created.
 */
package com.lorletix.http.ocmsclient;

import app.parcel.Throwers;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.inject.InjectorModule;

@Nullsafe(Nullsafe.Mode.LOCAL)
@InjectorModule
public abstract class OcmsClientModule {
  public OcmsClientModule() {
    throw Throwers.createAndThrow();
  }
}
