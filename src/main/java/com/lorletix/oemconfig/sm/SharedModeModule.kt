/*
 * Declares an empty injector module for the shared-mode package.
 */
package com.lorletix.oemconfig.sm

import com.facebook.inject.InjectorModule

@InjectorModule
abstract class SharedModeModuleKt
