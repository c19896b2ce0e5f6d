package com.lorletix.q4b.common.utils

import android.app.Application
import android.os.Build
import app.parcel.Log2
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.q4b.common.constants.Constants

/**
 * One instance per application scope.
 */
@ScopedOn(Application::class)
class SystemUtils @Inject constructor() {
  // The argument is ignored.
  constructor(unused: Int) : this()

  /** The incremental build version as a number, or 0 when it is not purely numeric. */
  fun getVersionIncremental(): Long =
      try {
        Build.VERSION.INCREMENTAL.toLong()
      } catch (e: NumberFormatException) {
        Log2.w(TAG, "Couldn't convert Build.VERSION.INCREMENTAL to a long value")
        0L
      }

  companion object {
    val TAG = "${Constants.TAG_PREFIX}SystemUtils"
  }
}
