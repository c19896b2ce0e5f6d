/*
 * Empty injector module, tagged GeneratedInjectorModule, adding nothing to its base class.
 */
package com.lorletix.q4bservice.sm;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

@GeneratedInjectorModule
public class GeneratedSmModule_aee99d08 extends AbstractInjectorModule {}
