/*
 * Builds log text for accounts in which each name is masked as x's of equal length while the type
 * stays readable.
 */
package com.lorletix.auth.coreutil

import android.accounts.Account

fun Account?.toSafeString(): String =
    if (this != null) {
        StringBuilder().append('{').append(name.sanitize()).append(',').append(this.type).toString()
    } else {
        "null"
    }

/**
 * A limit of -1 means the list is never cut short.
 */
fun Iterable<Account>.toSafeString(): String =
    joinToString(",", "[", "]", -1, "...") { it.toSafeString() }
