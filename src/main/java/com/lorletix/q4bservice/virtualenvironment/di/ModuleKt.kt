/*
 * Empty abstract class marked as an injector module, declaring no bindings.
 */
package com.lorletix.q4bservice.virtualenvironment.di

import com.facebook.inject.InjectorModule

@InjectorModule
abstract class ModuleKt
