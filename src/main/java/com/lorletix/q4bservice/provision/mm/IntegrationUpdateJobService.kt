/*
 * Runs as a scheduled job that fetches the enrollment config asynchronously and decides, in the
 * future's completion callback, whether the current device owner needs an integration update. An
 * update starts only when the config's component equals the current device owner and its
 * mdmIntegrationVersion differs from the version kept in preferences. In that case the package
 * name and download location go to IntegrationUpdateManager.start, and the new version is stored.
 * The pending future is kept so onStopJob and onDestroy can cancel it. A failed fetch finishes the
 * job with a reschedule request, and the decision paths finish it without one.
 */
package com.lorletix.q4bservice.provision.mm

import android.app.Application
import android.app.job.JobParameters
import android.app.job.JobService
import com.facebook.inject.ScopedOn
import com.lorletix.os.q4b.DeviceAdmin
import com.lorletix.q4b.common.constants.Constants
import com.lorletix.q4b.common.logging.EventType
import com.lorletix.q4b.common.logging.PolicyMgmtLogger
import com.lorletix.q4b.common.utils.storage.Q4BPreferences
import com.lorletix.q4bservice.config.EnrollmentConfig
import com.lorletix.q4bservice.config.EnrollmentConfigRepo
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture
import app.parcel.AndroidUtils
import app.parcel.BindingKey
import app.parcel.DiResolver
import app.parcel.Log2

/**
 * Job service to check and download DPC updates whenever available
 *
 * Steps performed include:
 *   - Fetch enrollment config
 *   - Extract integration version and package name to be downloaded (if update exists)
 *   - Download the package
 *   - Installs the package
 */
@ScopedOn(
  scope = Application::class
)
public class IntegrationUpdateJobService public constructor() : JobService() {
  /**
   * Each dependency is resolved from DiResolver when the service is constructed and cast with as,
   * so a binding of the wrong type fails with ClassCastException at creation.
   */
  private val `enrollmentConfigRepo`: EnrollmentConfigRepo =
      DiResolver.get(BindingKey.enrollmentConfigRepo) as EnrollmentConfigRepo
  private val `preferences`: Q4BPreferences =
      DiResolver.get(BindingKey.preferences) as Q4BPreferences
  private val `deviceAdmin`: DeviceAdmin = DiResolver.get(BindingKey.deviceAdmin) as DeviceAdmin
  private val `manager`: IntegrationUpdateManager =
      DiResolver.get(BindingKey.integrationUpdateManager) as IntegrationUpdateManager
  private val `policyMgmtLogger`: PolicyMgmtLogger =
      DiResolver.get(BindingKey.policyMgmtLogger) as PolicyMgmtLogger
  /**
   * Holds the future returned by whenComplete for the current run, so it can be cancelled with
   * cancel(false) when the job is stopped or the service destroyed.
   */
  private var runningTask: CompletableFuture<EnrollmentConfig>? = null

  /**
   * Cancels any config fetch still pending when the service is torn down.
   */
  public override fun onDestroy() {
    super.onDestroy()
    runningTask?.cancel(false)
  }

  /**
   * Returning true tells JobScheduler the work goes on asynchronously, so the job stays active
   * until jobFinished is called from the completion callback.
   */
  public override fun onStartJob(params: JobParameters): Boolean {
    // fetch configuration
    Log2.i(TAG, "onStartJob")
    AndroidUtils.logEvent(
        policyMgmtLogger.eventLogger,
        EventType.MDM_MIXED_MODE_JOB_STARTED,
      )
    runningTask = enrollmentConfigRepo.fetchConfig().whenComplete { config, th ->
      // check if we actually have a job to schedule
      Log2.d(TAG, "enrollment response")
      // A CancellationException is not treated as a fetch failure here. Any other throwable logs
      // an error event and calls jobFinished with reschedule true, so the scheduler retries under
      // its backoff policy.
      if (th != null && th !is CancellationException) {
        Log2.e(TAG, "Failed to fetch enrollment config", th)
        AndroidUtils.logError(
            policyMgmtLogger.eventLogger,
            EventType.MDM_MIXED_MODE_JOB_ERROR,
            th,
          )
        jobFinished(params, true)
        return@whenComplete
      }

      // A null device owner goes straight to the no-op branch, and the config's component is never
      // compared.
      val componentName = deviceAdmin.currentDeviceOwnerApp
      if (componentName != null) {
        // An absent preference reads as 0, so when the components match, any config version other
        // than 0 counts as an update on the first run.
        val storedVersion: Int = preferences.prefs.getInt(
          "q4bservice_mdm_integration_version",
          0)
        Log2.d(TAG, "Received enrollment config componentName: ${config.componentName.flattenToString()}, version: ${config.mdmIntegrationVersion}, currentDeviceOwner: ${componentName.flattenToString()}, storedVersion: $storedVersion")
        // Example: stored 3, config 4 and the same component starts an update, while stored 4 is a
        // no-op. Any difference counts, so a config version lower than the stored one also starts
        // an update.
        if (componentName != config.componentName || storedVersion == config.mdmIntegrationVersion) {
          // mismatched dpc or no need to upgrade
          AndroidUtils.logEvent(
              policyMgmtLogger.eventLogger,
              EventType.MDM_MIXED_MODE_INTEGRATION_UPDATE_NOOP,
            )
        } else {
          Log2.d(TAG, "Enrollment config MDM integration has been updated, need to update MDM app")
          // The version is written right after manager.start returns, not after the install
          // finishes. A later run with the same version is then a no-op even if the download or
          // install failed. The version is also written when start returns early because the
          // manager is already running. Without a download location nothing is stored, so a later
          // run with that version tries again.
          val downloadLocation = config.downloadLocation
          if (downloadLocation != null) {
            // Start the download
            manager.start(componentName.`packageName`, downloadLocation)
            // Since we consider the job to be finished by scheduling the update to the manager, we
            // will store the version.
            preferences.prefs.edit().putInt(
                "q4bservice_mdm_integration_version",
                config.mdmIntegrationVersion,
              ).apply()
          } else {
            Log2.w(TAG, "Download location not set, no action will occur")
            AndroidUtils.logEvent(
                policyMgmtLogger.eventLogger,
                EventType.MDM_MIXED_MODE_INTEGRATION_UPDATE_NOOP,
              )
          }
        }
      } else {
        Log2.d(TAG, "No current DO, nothing to do here.")
        AndroidUtils.logEvent(
            policyMgmtLogger.eventLogger,
            EventType.MDM_MIXED_MODE_INTEGRATION_UPDATE_NOOP,
          )
      }

      // The success and no-op paths end here without a reschedule request.
      jobFinished(params, false)
    }
    return true
  }

  /**
   * The scheduler calls this when it stops the job before jobFinished. Returning true asks
   * JobScheduler to reschedule the job.
   */
  public override fun onStopJob(params: JobParameters): Boolean {
    Log2.i(TAG, "onStopJob")
    runningTask?.cancel(false)
    AndroidUtils.logEvent(
        policyMgmtLogger.eventLogger,
        EventType.MDM_MIXED_MODE_JOB_DONE,
      )
    return true
  }

  internal companion object {
    private val TAG: String =
        "${Constants.TAG_PREFIX}${IntegrationUpdateJobService::class.java.simpleName}"
  }
}
