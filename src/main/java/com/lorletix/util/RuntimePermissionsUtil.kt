/*
 * Internal empty object with no members yet declared.
 */
package com.lorletix.util

internal object RuntimePermissionsUtil
