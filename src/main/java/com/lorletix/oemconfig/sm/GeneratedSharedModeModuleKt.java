/*
 * Memberless AbstractInjectorModule subclass for this package, marked with
 * GeneratedInjectorModule.
 */
package com.lorletix.oemconfig.sm;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

@GeneratedInjectorModule
public class GeneratedSharedModeModuleKt extends AbstractInjectorModule {}
