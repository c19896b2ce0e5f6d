package com.lorletix.q4b.e2etestsupport.provider;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

/**
 * DO NOT EDIT. Automatically generated file.
 */
@GeneratedInjectorModule
public class GeneratedProviderModule_c528644c extends AbstractInjectorModule {
}
