/*
 * Declares an empty injector module: no bindings, only a no-argument constructor.
 */
package com.lorletix.oemconfig.logging;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

@GeneratedInjectorModule
public class GeneratedLoggingModule extends AbstractInjectorModule {
  public GeneratedLoggingModule() {
  }
}
