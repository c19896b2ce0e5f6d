package com.lorletix.q4b.common.utils.network;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

/**
 * DO NOT EDIT. Automatically generated file.
 */
@GeneratedInjectorModule
public class GeneratedNetworkModule_ad167e60 extends AbstractInjectorModule {
}
