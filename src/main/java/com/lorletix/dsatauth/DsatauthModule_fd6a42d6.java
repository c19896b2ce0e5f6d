/*
 * Declares an empty injector module for the dsatauth package, with no bindings.
 */
package com.lorletix.dsatauth;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.InjectorModule;

@InjectorModule
public class DsatauthModule_fd6a42d6 extends AbstractInjectorModule {
}
