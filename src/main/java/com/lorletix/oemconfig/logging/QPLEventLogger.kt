/*
 * Declares an empty abstract class with no members in the logging package.
 */
package com.lorletix.oemconfig.logging

abstract class QPLEventLoggerKt
