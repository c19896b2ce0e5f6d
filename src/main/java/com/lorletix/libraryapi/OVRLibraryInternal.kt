/*
 * Deprecated abstract subclass of OVRLibrary that adds no members of its own.
 */
package com.lorletix.libraryapi

@Deprecated(message = "")
abstract class OVRLibraryInternal : OVRLibrary() {}
