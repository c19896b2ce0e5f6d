package com.lorletix.q4bservice.provision;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

/**
 * DO NOT EDIT. Automatically generated file.
 */
@GeneratedInjectorModule
public class GeneratedProvisionModule_a0dd1dea extends AbstractInjectorModule {
}
