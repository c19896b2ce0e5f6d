/*
 * Applies the outcome of a timezone lookup. An error is only logged, while a successful ID is
 * checked against the JVM's known IDs and handed to AlarmManager when it differs from the current
 * default.
 */
package com.lorletix.q4bservice.provision

import android.app.AlarmManager
import android.content.Context
import app.parcel.Log2
import app.parcel.StringFormatter
import com.lorletix.q4b.common.utils.NetworkException
import java.util.TimeZone

/**
 * Sets the system timezone to the acquired one when it is a supported ID that differs from the
 * current default; logs the error otherwise.
 */
class TimezoneInitializeCallback(private val updater: TimezoneUpdater) : (String, Throwable?) -> Unit {

  override fun invoke(result: String, error: Throwable?) {
    if (error != null) {
      // A NetworkException is logged as no internet; any other error is logged as a failed query.
      val msg =
          if (if ((error !is NetworkException)) false else true) "No internet connection"
          else "Failed to query for timezone"
      Log2.log(TimezoneUpdater.TAG, msg, error)
    } else {
      StringFormatter.logWithValue("Successfully acquired timezone: ", result, TimezoneUpdater.TAG)
      val idList = TimeZone.getAvailableIDs().toList()
      // For example, an unknown ID is only logged, and one equal to TimeZone.getDefault().id
      // changes nothing.
      val timezoneIds = HashSet(idList)

      if (!timezoneIds.contains(result)) {
        StringFormatter.logWithValue("Unsupported Timezone : ", result, TimezoneUpdater.TAG)
      } else if (result != TimeZone.getDefault().id) {
        (updater.appContext.applicationContext
                .getSystemService(Context.ALARM_SERVICE) as AlarmManager)
            .setTimeZone(result)
      }
    }
  }
}
