/*
 * Holds internal constants for delaying and retrying auth token fetches.
 */
package com.lorletix.q4b.common.http

internal const val INITIAL_AUTH_TOKEN_FETCH_DELAY = 500L
internal const val DELAY_FACTOR = 2
internal const val MAX_AUTH_TOKEN_FETCH_RETRY_COUNT = 3
