/*
 * Generated injector module with a no-argument constructor that adds nothing to
 * AbstractInjectorModule.
 */
package com.lorletix.util.network;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

@GeneratedInjectorModule
public class GeneratedNetworkModule_f59b2563 extends AbstractInjectorModule {

  public GeneratedNetworkModule_f59b2563() {}
}
