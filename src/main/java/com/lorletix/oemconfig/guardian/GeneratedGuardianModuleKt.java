/*
 * Declares an injector module with only a no-argument constructor and no bindings.
 */
package com.lorletix.oemconfig.guardian;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

@GeneratedInjectorModule
public class GeneratedGuardianModuleKt extends AbstractInjectorModule {
  public GeneratedGuardianModuleKt() {
  }
}
