/*
 * Injector module declaration holding a DiScopedComponent field; its only constructor always
 * throws, so instances are never created.
 */
package com.lorletix.http.useragent;

import app.parcel.DiScopedComponent;
import app.parcel.Throwers;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.inject.InjectorModule;

@Nullsafe(Nullsafe.Mode.LOCAL)
@InjectorModule
public abstract class UserAgentModule {
  public DiScopedComponent _UL_mScopeAwareInjector;

  public UserAgentModule() {
    throw Throwers.createAndThrow();
  }
}
