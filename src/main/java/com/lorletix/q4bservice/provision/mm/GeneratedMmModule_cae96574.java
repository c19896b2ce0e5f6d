package com.lorletix.q4bservice.provision.mm;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

/**
 * DO NOT EDIT. Automatically generated file.
 */
@GeneratedInjectorModule
public class GeneratedMmModule_cae96574 extends AbstractInjectorModule {
}
