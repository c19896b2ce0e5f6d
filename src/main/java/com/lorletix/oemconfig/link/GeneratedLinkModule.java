/*
 * Declares an empty injector module: no bindings, only a no-argument constructor.
 */
package com.lorletix.oemconfig.link;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

@GeneratedInjectorModule
public class GeneratedLinkModule extends AbstractInjectorModule {
  public GeneratedLinkModule() {
  }
}
