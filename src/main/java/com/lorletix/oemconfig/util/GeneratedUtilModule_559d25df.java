/*
 * Empty injector module: an annotated subclass of AbstractInjectorModule that declares no bindings
 * of its own.
 */
package com.lorletix.oemconfig.util;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

@GeneratedInjectorModule
public class GeneratedUtilModule_559d25df extends AbstractInjectorModule {
}
