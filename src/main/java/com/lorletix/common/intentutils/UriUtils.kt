package com.lorletix.common.intentutils

/** Helpers for working with URIs  */
object UriUtils
