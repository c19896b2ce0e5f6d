package com.lorletix.q4b.common.baseapplication

import android.app.Application
import android.content.Intent
import app.parcel.BindingKey
import app.parcel.DiResolver
import app.parcel.ExecutorDispatcher
import app.parcel.Log2
import app.parcel.ServiceLauncher
import com.lorletix.deviceconfigclient.DeviceConfigCallback
import com.lorletix.deviceconfigclient.DeviceConfigHolder
import com.lorletix.q4b.common.constants.Constants
import com.lorletix.q4b.common.dumpsys.Q4BDumpService
import com.lorletix.q4b.common.logging.AppLogger
import com.lorletix.q4b.common.logging.EventType
import com.lorletix.q4b.common.privacy.businessdataprovider.DeviceTokenProvider
import com.lorletix.q4bprivacy.businessdata.BusinessDataManager
import com.lorletix.q4bprivacy.businessdata.IBusinessDataProvider
import com.lorletix.q4bprivacy.processor.IntentProcessor

object ApplicationInitializer {

  @JvmField val TAG: String = "${Constants.TAG_PREFIX}ApplicationInitializer"

  /**
   * Adds only a tag; all callback behaviour comes from DeviceConfigCallback.
   */
  class AlwaysUpdateDcCallback : DeviceConfigCallback() {
    companion object {
      const val TAG = "AlwaysUpdateDcCallback"
    }
  }

  fun setupUncaughtExceptionHandler() {
    // Keep the previous handler so the crash still reaches it after the event is logged; otherwise
    // its crash handling would be skipped.
    val oldHandler = Thread.getDefaultUncaughtExceptionHandler()
    Thread.setDefaultUncaughtExceptionHandler(
        object : Thread.UncaughtExceptionHandler {
          override fun uncaughtException(t: Thread, e: Throwable) {
            val appLogger = DiResolver.get(BindingKey.APP_LOGGER) as AppLogger
            // Any failure while logging is swallowed so the previous handler is still called.
            try {
              appLogger.eventLogger.logEventWithError(
                  EventType.Q4B_APPLICATION_CRASHED,
                  e,
              )
              // The helper is closed only after the crash event has been written through it.
              appLogger.eventLogger.q4BEventDBHelper.close()
            } catch (exception: Exception) {
              // do nothing
            }
            oldHandler?.uncaughtException(t, e)
          }
        },
    )
  }

  @Suppress("LongMethod")
  fun backgroundInitialization(
      application: Application,
      backgroundExecutorDispatcher: ExecutorDispatcher
  ) {
    // All of this runs on the dispatcher's executor, so the method returns before the providers,
    // whitelist, dump service and config subscription are set up.
    backgroundExecutorDispatcher.executor.execute {
      Log2.logFormatted(
          TAG, "backgroundInitialization on thread: %s", Thread.currentThread().name)
      // Register Privacy Data providers
      val businessDataManager = BusinessDataManager.getInstance()
      val dataProviders: Iterable<IBusinessDataProvider> =
          listOf(
              DeviceTokenProvider(),
          )
      businessDataManager.initApplicationData(dataProviders)

      // Register whitelisted components
      IntentProcessor.whitelistedComponents =
          mutableListOf(
              "com.facebook.rti.push.service.FbnsService",
              "com.lorletix.q4b.mdm.fbns.FbnsService",
          )

      ServiceLauncher.getInstance()
          .launcher
          .launch(application, Intent(application, Q4BDumpService::class.java))

      val deviceConfigCallback = AlwaysUpdateDcCallback()
      val deviceConfigClient =
          DeviceConfigHolder.getClient(
              application,
          )
      deviceConfigClient.subscribe(deviceConfigCallback)

      Log2.logInfo(TAG, "initQ4BApp done")
    }
  }
}
