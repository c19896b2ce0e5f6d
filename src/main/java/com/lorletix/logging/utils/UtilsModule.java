/*
 * Declares a locally null-checked injector module whose only member is a public scoped-component
 * field.
 */
package com.lorletix.logging.utils;

import app.parcel.DiScopedComponent;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.inject.InjectorModule;

@InjectorModule
@Nullsafe(Nullsafe.Mode.LOCAL)
public class UtilsModule {
    public DiScopedComponent _UL_mScopeAwareInjector;
}
