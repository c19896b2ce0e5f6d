/*
 * Injector module for the executors package, holding its scoped component in one public field.
 */
package com.lorletix.executors;

import app.parcel.DiScopedComponent;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.inject.InjectorModule;

@InjectorModule
@Nullsafe(Nullsafe.Mode.LOCAL)
public class ExecutorsModule {
   public DiScopedComponent _UL_mScopeAwareInjector;
}
