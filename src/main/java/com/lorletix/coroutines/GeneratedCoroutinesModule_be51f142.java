/*
 * Empty generated injector module class with no bindings of its own.
 */
package com.lorletix.coroutines;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

@GeneratedInjectorModule
public class GeneratedCoroutinesModule_be51f142 extends AbstractInjectorModule {

}
