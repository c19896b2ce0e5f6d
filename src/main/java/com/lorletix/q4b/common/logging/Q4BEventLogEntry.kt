/*
 * Names the event-log table, its entry-limit trigger and its columns. The _id column comes from
 * BaseColumns.
 */
package com.lorletix.q4b.common.logging

import android.provider.BaseColumns

// Q4B Event Log table.
object Q4BEventLogEntry : BaseColumns {
  const val TABLE_NAME = "Q4BEventLogEntry"
  const val TRIGGER_LIMIT_ENTRIES = "trigger_entry_limit"
  const val COLUMN_TIMESTAMP = "timestamp"
  const val COLUMN_EVENT_NAME = "event"
  const val COLUMN_EVENT_EXTRAS = "event_extras"
}
