/*
 * Injector module for the HTTP package, with a log tag constant and a scoped component field.
 */
package com.lorletix.http.common;

import app.parcel.DiScopedComponent;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.inject.InjectorModule;

@InjectorModule
@Nullsafe(Nullsafe.Mode.LOCAL)
public class HttpModule {
   public static final String TAG = "HttpModule";
   public DiScopedComponent _UL_mScopeAwareInjector;
}
