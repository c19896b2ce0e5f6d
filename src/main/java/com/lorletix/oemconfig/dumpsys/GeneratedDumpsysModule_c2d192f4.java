/*
 * Empty injector module for the dumpsys package; it adds no bindings of its own.
 */
package com.lorletix.oemconfig.dumpsys;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

@GeneratedInjectorModule
public class GeneratedDumpsysModule_c2d192f4 extends AbstractInjectorModule {
}
