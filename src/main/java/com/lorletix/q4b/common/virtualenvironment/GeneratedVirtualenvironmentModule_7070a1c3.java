package com.lorletix.q4b.common.virtualenvironment;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

/**
 * DO NOT EDIT. Automatically generated file.
 */
@GeneratedInjectorModule
public class GeneratedVirtualenvironmentModule_7070a1c3
    extends AbstractInjectorModule {
}
