package com.lorletix.q4bservice.provider;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

/**
 * DO NOT EDIT. Automatically generated file.
 */
@GeneratedInjectorModule
public class GeneratedProviderModule_73231077 extends AbstractInjectorModule {
}
