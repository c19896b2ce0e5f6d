/*
 * Injector module with no bindings of its own.
 */
package com.lorletix.http.core.interceptor;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.InjectorModule;

@InjectorModule
public class InterceptorModule extends AbstractInjectorModule {}
