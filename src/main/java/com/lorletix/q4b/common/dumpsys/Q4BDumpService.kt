/*
 * Builds a text dump of the Q4BEventLogEntry table through a Q4BEventDBHelper resolved from its
 * binding key. It reports the row count and an inferred dropped count, then lists each row's event
 * name followed by the key/value pairs of its JSON extras.
 */
package com.lorletix.q4b.common.dumpsys

import app.parcel.AndroidUtils
import app.parcel.BindingKey
import app.parcel.CollectionUtils
import app.parcel.DelegateFactory
import app.parcel.DumpService
import app.parcel.Log2
import com.lorletix.q4b.common.logging.Q4BEventDBHelper
import org.json.JSONException
import org.json.JSONObject

class Q4BDumpService : DumpService() {

        private val q4BEventDBHelper: Q4BEventDBHelper by DelegateFactory.create(BindingKey.Q4B_EVENT_DB_HELPER)


        override fun dumpState(): String {
            val sb = CollectionUtils.newStringBuilder()

            val db = q4BEventDBHelper.writableDatabase
            val cursor = db.query("Q4BEventLogEntry", null, null, null, null, null, null)
            val hasRows = cursor.moveToFirst()

            // Counts every row the query returns, so an empty table prints "Events count: 0" and
            // nothing else.
            var size = cursor.count.toLong()
            sb.append("Events count: ")
            sb.append(size)

            // Nothing more to read when the table is empty
            if (!hasRows) {
                cursor.close()
                return sb.toString()
            }

            // Treats the first returned row's _id minus one as the number of rows no longer
            // present. For example, a first _id of 6 reports 5 dropped, and an _id of 1 prints no
            // line.
            val droppedCount = cursor.getLong(cursor.getColumnIndexOrThrow("_id")) - 1
            if (droppedCount > 0) {
                sb.append("\nDropped count: ")
                sb.append(droppedCount)
            }

            sb.append('\n')

            val eventNameIndex = cursor.getColumnIndexOrThrow("event")
            val eventExtrasIndex = cursor.getColumnIndexOrThrow("event_extras")

            // moveToFirst has already placed the cursor on a row, so each pass prints the current
            // row before trying to advance.
            while (true) {
                sb.append(cursor.getString(eventNameIndex))
                sb.append(":\n")
                try {
                    val extras = cursor.getString(eventExtrasIndex)
                    // A row with null extras prints only its name line. Malformed JSON is logged
                    // and skipped for that row, and the dump moves on to the next row.
                    if (extras != null) {
                        val json = JSONObject(extras)
                        val keys: Iterator<String> = json.keys()
                        while (keys.hasNext()) {
                            val key = AndroidUtils.nextString(keys)
                            sb.append('\t')
                            sb.append(key)
                            sb.append(" = ")
                            sb.append(json.get(key))
                            sb.append('\n')
                        }
                        sb.append('\n')
                    }
                } catch (je: JSONException) {
                    Log2.error(Q4BEventDBHelper.TAG, "Exception in parsing Q4B Event extras from database", je)
                }

                if (!cursor.moveToNext()) {
                    break
                }
            }

            cursor.close()
            return sb.toString()
        }

        override fun onCreate() {
            super.onCreate()
        }
}
