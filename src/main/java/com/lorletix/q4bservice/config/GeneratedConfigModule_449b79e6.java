package com.lorletix.q4bservice.config;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

/**
 * DO NOT EDIT. Automatically generated file.
 */
@GeneratedInjectorModule
public class GeneratedConfigModule_449b79e6 extends AbstractInjectorModule {
}
