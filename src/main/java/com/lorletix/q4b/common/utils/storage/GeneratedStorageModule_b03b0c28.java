package com.lorletix.q4b.common.utils.storage;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

/**
 * DO NOT EDIT. Automatically generated file.
 */
@GeneratedInjectorModule
public class GeneratedStorageModule_b03b0c28 extends AbstractInjectorModule {
}
