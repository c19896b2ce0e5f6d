/*
 * Injector module class whose constructor always ends in an exception, so instances cannot be
 * created.
 */
package com.lorletix.common.packagescache;

import app.parcel.Throwers;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.inject.InjectorModule;

@Nullsafe(Nullsafe.Mode.LOCAL)
@InjectorModule
public abstract class PackagesCacheModule {
  public PackagesCacheModule() {
    throw Throwers.createAndThrow();
  }
}
