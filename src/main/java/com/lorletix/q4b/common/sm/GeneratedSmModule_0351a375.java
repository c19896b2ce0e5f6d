/*
 * Empty generated injector module whose only content comes from extending AbstractInjectorModule.
 */
package com.lorletix.q4b.common.sm;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

@GeneratedInjectorModule
public class GeneratedSmModule_0351a375 extends AbstractInjectorModule {
}
