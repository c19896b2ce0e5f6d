/*
 * Empty injector module for the error-reporting interfaces package; it declares no bindings.
 */
package com.lorletix.errorreporting.interfaces;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.InjectorModule;

@InjectorModule
public class InterfacesModule_39e6ace8 extends AbstractInjectorModule {
}
