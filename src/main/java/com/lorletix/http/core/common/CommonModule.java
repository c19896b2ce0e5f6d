/*
 * Marks an injector module whose constructor can never complete normally, because it always ends
 * in a throw.
 */
package com.lorletix.http.core.common;

import app.parcel.Throwers;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.inject.InjectorModule;

@InjectorModule
@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class CommonModule {
  public CommonModule() {
    throw Throwers.createAndThrow();
  }
}
