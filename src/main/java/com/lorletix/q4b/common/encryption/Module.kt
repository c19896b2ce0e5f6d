/*
 * Declares an empty injector module class for the encryption package.
 */
package com.lorletix.q4b.common.encryption

import com.facebook.inject.InjectorModule

@InjectorModule
abstract class ModuleKt {
}
