/*
 * Sets up process-wide startup work for an Application. It wraps the default uncaught exception
 * handler in a crash-logging one, and it hands a background initialization task to the executor of
 * a supplied dispatcher.
 */
package com.lorletix.q4b.common.baseapplication

import android.app.Application
import app.parcel.ExecutorDispatcher
import com.lorletix.deviceconfigclient.DeviceConfigCallback
import com.lorletix.q4b.common.constants.Constants

object ApplicationInitializer {

  @JvmField val TAG: String = "${Constants.TAG_PREFIX}ApplicationInitializer"

  class AlwaysUpdateDcCallback : DeviceConfigCallback() {
    companion object {
      const val TAG = "AlwaysUpdateDcCallback"
    }
  }

  fun setupUncaughtExceptionHandler() {
    // The current handler is read first and passed in, so each further call nests another wrapper
    // around the one already installed.
    val oldHandler = Thread.getDefaultUncaughtExceptionHandler()
    Thread.setDefaultUncaughtExceptionHandler(
        CrashLoggingUncaughtExceptionHandler(oldHandler))
  }

  fun backgroundInitialization(
      application: Application,
      backgroundExecutorDispatcher: ExecutorDispatcher
  ) {
    backgroundExecutorDispatcher.executor.execute(
        BackgroundInitializationTask(application))
  }
}
