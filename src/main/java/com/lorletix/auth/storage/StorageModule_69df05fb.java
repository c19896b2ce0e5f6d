/*
 * Declares an empty injector module; any behaviour comes from AbstractInjectorModule.
 */
package com.lorletix.auth.storage;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.InjectorModule;

@InjectorModule
public class StorageModule_69df05fb extends AbstractInjectorModule {}
