/*
 * Empty injector module, tagged GeneratedInjectorModule, that adds nothing beyond
 * AbstractInjectorModule.
 */
package com.lorletix.q4bservice.virtualenvironment.di;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

@GeneratedInjectorModule
public class GeneratedModuleKt extends AbstractInjectorModule {}
