/*
 * Declares an injector module class whose only member is one public, mutable DiScopedComponent
 * field with no initializer.
 */
package com.lorletix.android;

import app.parcel.DiScopedComponent;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.inject.InjectorModule;

@InjectorModule
@Nullsafe(Nullsafe.Mode.LOCAL)
public class AndroidModule {

  public DiScopedComponent _UL_mScopeAwareInjector;

}
