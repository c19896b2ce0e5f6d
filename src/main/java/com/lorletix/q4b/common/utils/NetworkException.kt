/*
 * Signals that no network became available, with a fixed message.
 */
package com.lorletix.q4b.common.utils

class NetworkException : Exception("No internet connection!")
