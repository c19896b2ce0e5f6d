package com.lorletix.q4b.common.utils

import android.app.Application
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.q4b.common.constants.Constants

/**
 * One instance per application scope; only the log tag is declared.
 */
@ScopedOn(Application::class)
class SystemUtils @Inject constructor() {

  companion object {
    val TAG = "${Constants.TAG_PREFIX}SystemUtils"
  }
}
