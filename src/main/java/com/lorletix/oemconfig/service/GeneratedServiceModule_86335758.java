/*
 * Empty injector module that adds only its annotated type to AbstractInjectorModule, with no
 * members.
 */
package com.lorletix.oemconfig.service;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

@GeneratedInjectorModule
public class GeneratedServiceModule_86335758 extends AbstractInjectorModule {}
