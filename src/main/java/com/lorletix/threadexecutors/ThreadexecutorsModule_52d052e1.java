/*
 * Empty injector module, tagged InjectorModule, that adds nothing to its base class.
 */
package com.lorletix.threadexecutors;

import app.parcel.AbstractInjectorModule;

import com.facebook.inject.InjectorModule;

@InjectorModule
public class ThreadexecutorsModule_52d052e1 extends AbstractInjectorModule {}
