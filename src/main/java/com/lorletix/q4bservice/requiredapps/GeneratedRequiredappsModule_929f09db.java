package com.lorletix.q4bservice.requiredapps;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

/**
 * DO NOT EDIT. Automatically generated file.
 */
@GeneratedInjectorModule
public class GeneratedRequiredappsModule_929f09db extends AbstractInjectorModule {
}
