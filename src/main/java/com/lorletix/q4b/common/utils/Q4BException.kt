/*
 * An Exception that carries a caller-supplied message, which may be null.
 */
package com.lorletix.q4b.common.utils

class Q4BException(errorMsg: String?) : Exception(errorMsg)
