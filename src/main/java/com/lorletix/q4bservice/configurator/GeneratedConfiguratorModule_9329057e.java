package com.lorletix.q4bservice.configurator;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

/**
 * DO NOT EDIT. Automatically generated file.
 */
@GeneratedInjectorModule
public class GeneratedConfiguratorModule_9329057e extends AbstractInjectorModule {
}
