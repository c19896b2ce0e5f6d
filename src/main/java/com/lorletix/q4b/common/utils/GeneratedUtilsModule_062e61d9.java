package com.lorletix.q4b.common.utils;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

/**
 * DO NOT EDIT. Automatically generated file.
 */
@GeneratedInjectorModule
public class GeneratedUtilsModule_062e61d9 extends AbstractInjectorModule {
}
