/*
 * Declares an empty injector module that extends AbstractInjectorModule without adding members.
 */
package com.lorletix.managed;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.InjectorModule;

@InjectorModule
public class ManagedModule_Generated extends AbstractInjectorModule {
}
