/*
 * Injector module declaration whose only constructor always throws, so no instance of it is ever
 * created.
 */
package com.lorletix.http.defaultclient;

import app.parcel.Throwers;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.inject.InjectorModule;

@Nullsafe(Nullsafe.Mode.LOCAL)
@InjectorModule
public abstract class DefaultClientModule {
  public DefaultClientModule() {
    throw Throwers.createAndThrow();
  }
}
