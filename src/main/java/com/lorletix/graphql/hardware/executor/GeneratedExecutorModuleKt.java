/*
 * Generated injector module for the hardware GraphQL executor package; it declares no bindings.
 */
package com.lorletix.graphql.hardware.executor;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

@GeneratedInjectorModule
public class GeneratedExecutorModuleKt extends AbstractInjectorModule {
}
