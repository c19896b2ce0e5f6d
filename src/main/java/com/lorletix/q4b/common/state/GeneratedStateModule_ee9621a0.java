package com.lorletix.q4b.common.state;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

/**
 * DO NOT EDIT. Automatically generated file.
 */
@GeneratedInjectorModule
public class GeneratedStateModule_ee9621a0 extends AbstractInjectorModule {
}
