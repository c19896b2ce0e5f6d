/*
 * Deprecated, empty injector module object that declares no bindings.
 */
package com.lorletix.libraryapi

import com.facebook.inject.InjectorModule

@InjectorModule
@Deprecated(message = "")
object OVRLibraryModule {
}
