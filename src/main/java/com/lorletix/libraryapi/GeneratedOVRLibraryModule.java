/*
 * Declares an empty injector module, marked as generated, that extends AbstractInjectorModule.
 */
package com.lorletix.libraryapi;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

@GeneratedInjectorModule
public class GeneratedOVRLibraryModule extends AbstractInjectorModule {
}
