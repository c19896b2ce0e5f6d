/*
 * Public empty object with no members yet declared.
 */
package com.lorletix.util

object UriUtil
