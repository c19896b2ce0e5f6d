/*
 * Empty generated injector module; it takes all its behavior unchanged from
 * AbstractInjectorModule.
 */
package com.lorletix.http.socketconfig;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

@GeneratedInjectorModule
public class GeneratedSocketConfigModuleKt extends AbstractInjectorModule {
}
