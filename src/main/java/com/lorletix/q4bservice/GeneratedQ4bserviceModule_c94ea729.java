package com.lorletix.q4bservice;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

/**
 * DO NOT EDIT. Automatically generated file.
 */
@GeneratedInjectorModule
public class GeneratedQ4bserviceModule_c94ea729 extends AbstractInjectorModule {
}
