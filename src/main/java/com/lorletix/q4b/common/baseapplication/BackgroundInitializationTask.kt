/*
 * Runs the start-up work that does not have to block, as a Runnable on whichever thread executes
 * it. It sets up the business-data manager and hands it the device token provider, replaces the
 * intent processor's whitelist, starts the dump service, and subscribes an AlwaysUpdateDcCallback
 * to the device config client. It logs the name of the running thread at the start and logs once
 * more when the work is done.
 */
package com.lorletix.q4b.common.baseapplication

import android.app.Application
import android.content.Intent
import app.parcel.Log2
import app.parcel.ServiceLauncher
import com.lorletix.deviceconfigclient.DeviceConfigHolder
import com.lorletix.q4b.common.baseapplication.ApplicationInitializer.AlwaysUpdateDcCallback
import com.lorletix.q4b.common.baseapplication.ApplicationInitializer.TAG
import com.lorletix.q4b.common.dumpsys.Q4BDumpService
import com.lorletix.q4b.common.privacy.businessdataprovider.DeviceTokenProvider
import com.lorletix.q4bprivacy.businessdata.BusinessDataManager
import com.lorletix.q4bprivacy.businessdata.IBusinessDataProvider
import com.lorletix.q4bprivacy.processor.IntentProcessor

/**
 * The background part of app start: privacy data providers, intent whitelist, dump service and
 * device config subscription.
 */
class BackgroundInitializationTask(private val application: Application) :
    Runnable {
  override fun run() {
    // Logged first so the log shows which thread ran the background work.
    Log2.logFormatted(
        TAG, "backgroundInitialization on thread: %s", Thread.currentThread().name)
    // Register Privacy Data providers
    val businessDataManager = BusinessDataManager.getInstance()
    val dataProviders: Iterable<IBusinessDataProvider> =
        listOf(
            DeviceTokenProvider(),
        )
    businessDataManager.init()
    // The list holds only DeviceTokenProvider, so it is the one provider the manager receives
    // here.
    businessDataManager.initApplicationData(dataProviders)

    // Register whitelisted components
    IntentProcessor.whitelistedComponents =
        mutableListOf(
            "com.facebook.rti.push.service.FbnsService",
            "com.lorletix.q4b.mdm.fbns.FbnsService",
        )

    // Starts the dump service through the shared ServiceLauncher, using an explicit intent for
    // Q4BDumpService with the application as its context.
    ServiceLauncher.getInstance()
        .launcher
        .launch(application, Intent(application, Q4BDumpService::class.java))

    // The callback class comes from ApplicationInitializer, and the client is taken from
    // DeviceConfigHolder for this application.
    val deviceConfigCallback = AlwaysUpdateDcCallback()
    val deviceConfigClient =
        DeviceConfigHolder.getClient(
            application,
        )
    deviceConfigClient.subscribe(deviceConfigCallback)

    Log2.logInfo(TAG, "initQ4BApp done")
  }
}
