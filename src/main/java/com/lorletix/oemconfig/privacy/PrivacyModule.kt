/*
 * Declares an empty abstract class marked @InjectorModule; it defines no bindings itself.
 */
package com.lorletix.oemconfig.privacy

import com.facebook.inject.InjectorModule

@InjectorModule
abstract class PrivacyModuleKt
