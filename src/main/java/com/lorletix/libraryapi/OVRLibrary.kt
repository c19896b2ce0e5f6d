package com.lorletix.libraryapi

/** Base type of the library API; subtypes carry the calls. */
abstract class OVRLibrary
