/*
 * Compile-time string constants for query, insert and delete actions, each value prefixed
 * LINKED_ACCOUNTS_PROVIDER_.
 */
package com.lorletix.auth.logging

object LinkedAccountActions {
  const val ACTION_QUERY: String = "LINKED_ACCOUNTS_PROVIDER_QUERY"
  const val ACTION_INSERT: String = "LINKED_ACCOUNTS_PROVIDER_INSERT"
  const val ACTION_DELETE: String = "LINKED_ACCOUNTS_PROVIDER_DELETE"
}
