package com.lorletix.oemconfig.task;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

/**
 * Empty injector module. The annotation marks it for the injection framework, and it has no
 * bindings of its own.
 */
@GeneratedInjectorModule
public class GeneratedOemConfigModuleKt extends AbstractInjectorModule {
}
