/*
 * Injector module declaration; its single constructor always throws, so this class is never
 * instantiated.
 */
package com.lorletix.http.metaclient;

import app.parcel.Throwers;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.inject.InjectorModule;

@Nullsafe(Nullsafe.Mode.LOCAL)
@InjectorModule
public abstract class MetaClientModule {
  public MetaClientModule() {
    throw Throwers.createAndThrow();
  }
}
