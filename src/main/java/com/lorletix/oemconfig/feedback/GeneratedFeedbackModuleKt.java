/*
 * Empty injector module for the feedback package; it adds no bindings of its own.
 */
package com.lorletix.oemconfig.feedback;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.GeneratedInjectorModule;

@GeneratedInjectorModule
public class GeneratedFeedbackModuleKt extends AbstractInjectorModule {
}
