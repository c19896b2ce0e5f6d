/*
 * Empty generated injector module that adds no members to what AbstractInjectorModule provides.
 */
package com.lorletix.q4b.common.logging;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

@GeneratedInjectorModule
public class GeneratedLoggingModule_fc254da0 extends AbstractInjectorModule {
}
