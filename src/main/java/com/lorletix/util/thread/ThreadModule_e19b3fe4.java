/*
 * Empty injector module class that adds nothing to AbstractInjectorModule.
 */
package com.lorletix.util.thread;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.InjectorModule;

@InjectorModule
public class ThreadModule_e19b3fe4 extends AbstractInjectorModule {

  public ThreadModule_e19b3fe4() {}
}
