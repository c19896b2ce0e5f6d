/*
 * Declares an empty injector module class for the guardian package.
 */
package com.lorletix.oemconfig.guardian

import com.facebook.inject.InjectorModule

@InjectorModule
abstract class GuardianModuleKt {}
