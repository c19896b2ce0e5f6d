/*
 * Declares an empty abstract class marked as an injector module, with no bindings or members of
 * its own.
 */
package com.lorletix.q4bservice.virtualenvironment

import com.facebook.inject.InjectorModule

@InjectorModule
abstract class ModuleKt
