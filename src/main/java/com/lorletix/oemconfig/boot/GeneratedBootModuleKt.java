/*
 * Empty injector module for the boot package; it adds no bindings of its own.
 */
package com.lorletix.oemconfig.boot;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

@GeneratedInjectorModule
public class GeneratedBootModuleKt extends AbstractInjectorModule {
}
