package com.lorletix.q4b.common.utils.defaultapp;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

/**
 * DO NOT EDIT. Automatically generated file.
 */
@GeneratedInjectorModule
public class GeneratedDefaultappModule_9be38741 extends AbstractInjectorModule {
}
