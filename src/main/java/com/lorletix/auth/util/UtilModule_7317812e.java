/*
 * Declares an empty injector module; any behaviour comes from AbstractInjectorModule.
 */
package com.lorletix.auth.util;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.InjectorModule;

@InjectorModule
public class UtilModule_7317812e extends AbstractInjectorModule {}
