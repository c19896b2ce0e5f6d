/*
 * Opens the local event-log database and keeps it bounded. On first creation it builds the
 * Q4BEventLogEntry table and an after-insert trigger that trims the oldest rows. Any version
 * change, up or down, drops the table and rebuilds both table and trigger, discarding stored
 * events. The limits are joined into the trigger SQL when it is created. Changing MAX_ENTRIES or
 * DISCARD_ENTRIES later has no effect on a trigger that already exists.
 */
package com.lorletix.q4b.common.logging

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.provider.BaseColumns
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.q4b.common.constants.Constants
import app.parcel.AppContextHolder
import app.parcel.Log2

// Provides access to database table Q4BEventLogEntry and Trigger for entries limit.
@ScopedOn(Application::class)
class Q4BEventDBHelper @Inject constructor() : SQLiteOpenHelper(
  AppContextHolder.get(),
  DATABASE_NAME,
  null,
  DATABASE_VERSION
) {
  /**
   * Runs only when the database file does not yet exist.
   */
  override fun onCreate(db: SQLiteDatabase) {
    db.execSQL(SQL_CREATE_ENTRIES)
    // Remove DISCARD_ENTRIES oldest entries once the table holds MAX_ENTRIES entries.
    db.execSQL(
      "CREATE TRIGGER IF NOT EXISTS " + Q4BEventLogEntry.TRIGGER_LIMIT_ENTRIES +
          " AFTER INSERT ON " + Q4BEventLogEntry.TABLE_NAME +
          " BEGIN " +
          "delete from " + Q4BEventLogEntry.TABLE_NAME +
          " where _id in (select (_id) from " + Q4BEventLogEntry.TABLE_NAME +
          " ORDER BY _id ASC limit " + DISCARD_ENTRIES + ") and (select count(*) from " +
          Q4BEventLogEntry.TABLE_NAME + " ) >=" + MAX_ENTRIES + ";" +
          " END;")
  }

  override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    // The upgrade policy is to discard the data and start over
    db.execSQL(SQL_DELETE_ENTRIES)
    // Dropping the table also drops its trigger in SQLite, so CREATE TRIGGER IF NOT EXISTS below
    // really recreates it.
    db.execSQL(SQL_CREATE_ENTRIES)
    db.execSQL(
      "CREATE TRIGGER IF NOT EXISTS " + Q4BEventLogEntry.TRIGGER_LIMIT_ENTRIES +
          " AFTER INSERT ON " + Q4BEventLogEntry.TABLE_NAME +
          " BEGIN " +
          "delete from " + Q4BEventLogEntry.TABLE_NAME +
          " where _id in (select (_id) from " + Q4BEventLogEntry.TABLE_NAME +
          " ORDER BY _id ASC limit " + DISCARD_ENTRIES + ") and (select count(*) from " +
          Q4BEventLogEntry.TABLE_NAME + " ) >=" + MAX_ENTRIES + ";" +
          " END;")
    Log2.i("q4bservice", "upgrading Q4B Event Logging Database")
  }

  /**
   * SQLiteOpenHelper's default onDowngrade throws, so it is routed to the same wipe-and-rebuild
   * path.
   */
  override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    onUpgrade(db, oldVersion, newVersion)
  }

  companion object {
    val TAG = "${Constants.TAG_PREFIX}Q4BEventDBHelper"
    // If you change the database schema, you must increment the database version.
    const val DATABASE_VERSION = 1

    /**
     * After an insert brings the count to MAX_ENTRIES or more, the trigger deletes the
     * DISCARD_ENTRIES lowest _id rows. For example, the 1000th row triggers removal of 100,
     * leaving 900.
     */
    var MAX_ENTRIES = 1000
    var DISCARD_ENTRIES = 100

    const val DATABASE_NAME = "Q4BEventLog.db"

    /**
     * _id is INTEGER PRIMARY KEY, a rowid alias that grows with inserts, so the lowest ids are the
     * oldest rows. The timestamp has no declared type and defaults to SQLite's current_timestamp.
     */
    const val SQL_CREATE_ENTRIES =
      "CREATE TABLE IF NOT EXISTS " + Q4BEventLogEntry.TABLE_NAME + " (" +
          BaseColumns._ID + " INTEGER PRIMARY KEY," +
          Q4BEventLogEntry.COLUMN_TIMESTAMP + " default current_timestamp," +
          Q4BEventLogEntry.COLUMN_EVENT_NAME + " TEXT," +
          Q4BEventLogEntry.COLUMN_EVENT_EXTRAS + " TEXT)"

    const val SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS " + Q4BEventLogEntry.TABLE_NAME

    /**
     * Binds the event name first and its extras second. The timestamp and _id are filled in by the
     * table.
     */
    const val SQL_INSERT_ENTRY =
      "INSERT INTO " + Q4BEventLogEntry.TABLE_NAME + " (" +
          Q4BEventLogEntry.COLUMN_EVENT_NAME + ", " +
          Q4BEventLogEntry.COLUMN_EVENT_EXTRAS + ")" +
          " Values (?, ?)"
  }
}
