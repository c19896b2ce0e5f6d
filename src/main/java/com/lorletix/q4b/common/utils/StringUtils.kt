/*
 * Declares an empty utility object with no members.
 */
package com.lorletix.q4b.common.utils

object StringUtils {
}
