/*
 * Declares no members, so it adds only its annotated type to AbstractInjectorModule.
 */
package com.lorletix.oemconfig.process;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

@GeneratedInjectorModule
public class GeneratedProcessModuleKt extends AbstractInjectorModule {}
