/*
 * Injector module declaration; its only constructor always throws, so no instance of it is ever
 * created.
 */
package com.lorletix.http.defaultmetaclient;

import app.parcel.Throwers;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.inject.InjectorModule;

@Nullsafe(Nullsafe.Mode.LOCAL)
@InjectorModule
public abstract class DefaultMetaClientModule {
  public DefaultMetaClientModule() {
    throw Throwers.createAndThrow();
  }
}
