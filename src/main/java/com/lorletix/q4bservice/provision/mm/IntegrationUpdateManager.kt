/*
 * Queues and runs a two-step update, a DownloadPackageTask followed by a PackageInstallTask, using
 * the task list, status and startTask of the base mixed-mode manager. scheduleUpdateJob puts
 * IntegrationUpdateJobService on JobScheduler, and that job calls start when the config carries a
 * different integration version. onTaskError logs every task error. It lets a down-version install
 * count as completion and ends the run with STATUS_ERROR on any other error.
 */
package com.lorletix.q4bservice.provision.mm

import android.app.Application
import android.app.job.JobInfo
import android.content.ComponentName
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.q4b.common.constants.Constants
import com.lorletix.q4b.common.logging.EventType
import com.lorletix.q4b.common.logging.PolicyMgmtLogger
import app.parcel.AndroidUtils
import app.parcel.AppContextHolder
import app.parcel.BindingKey
import app.parcel.DiResolver
import app.parcel.Log2
import app.parcel.Preconditions2
import app.parcel.SingletonProvider

@ScopedOn(
  scope = Application::class
)
public class IntegrationUpdateManager @Inject public constructor() : AbstractMixedModeManager() {
  private val `context`: SingletonProvider = AppContextHolder.instance
  private val `taskFactory`: TaskFactory = DiResolver.get(BindingKey.taskFactory) as TaskFactory
  val `policyMgmtLogger`: PolicyMgmtLogger =
      DiResolver.get(BindingKey.policyMgmtLogger) as PolicyMgmtLogger

  var integrationUpdateHandler: MixedModeTaskHandler? = null

  private var jobId: Int = -1

  /**
   * Starts a package update with a given [packageName].
   *
   * Queues the download and install tasks for the update
   *
   * @param packageName name of the target DPC package to update to
   */
  internal fun start(packageName: String, downloadLocation: String) {
    // While the status is STATUS_RUNNING, a second start is ignored, so the tasks are not queued
    // twice.
    if (status == STATUS_RUNNING) {
      Log2.i(TAG, "start called while manager is already running, ignoring")
      return
    }
    Log2.i(TAG, "Starting download and installation for ${packageName} - ${downloadLocation}")
    AndroidUtils.logEvent(
                policyMgmtLogger.eventLogger,
                EventType.MDM_MIXED_MODE_INTEGRATION_UPDATE_START,
              )
    
    // The download task becomes index 0, so startTask(0) begins with it. The same object is passed
    // to the install task as its package location provider.
    val downloadTask = DownloadPackageTask(
                taskFactory.appContext,
                this,
                downloadLocation,
                Preconditions2.downloadRequestHeaders(),
              )
    tasks.add(downloadTask)
    val pkgInstallTask = PackageInstallTask(
            taskFactory.appContext,
            this,
            taskHandler,
            downloadTask,
            packageName,
          )
    tasks.add(pkgInstallTask)
    // Setting status before startTask(0) puts the running guard above in effect from the moment
    // the first task begins.
    status = STATUS_RUNNING
    startTask(0)
  }

  /** Schedules [IntegrationUpdateJobService], which checks the enrollment config for a newer version. */
  internal fun scheduleUpdateJob() {
    val appContext = taskFactory.appContext
    // Scheduling with the fixed INTEGRATION_UPDATE_JOB_SERVICE_ID replaces any pending job with
    // that ID, so repeated calls leave a single job. Its only constraint is that some network is
    // available.
    Preconditions2.getJobScheduler(appContext)
        .schedule(
            JobInfo.Builder(
                    INTEGRATION_UPDATE_JOB_SERVICE_ID,
                    ComponentName(appContext, IntegrationUpdateJobService::class.java))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build())
  }

  public override fun onTaskError(task: AbstractMixedModeTask, type: ErrorType) {
       AndroidUtils.logEvent(
               policyMgmtLogger.eventLogger,
               EventType.MDM_MIXED_MODE_INTEGRATION_UPDATE_ERROR,
             )
    // PackageInstallTask sends the down-version error when the install failed but some version of
    // the package is still installed. It goes to onTaskCompleted as if the step had succeeded, and
    // every other error type ends the run with STATUS_ERROR.
    if (type is PackageInstallTask.PackageInstallDownVersionError) {
      onTaskCompleted(task)
    } else {
      finishWithStatus(STATUS_ERROR)
    }
  }

  internal companion object {
    val TAG: String = "${Constants.TAG_PREFIX}IntegrationUpdateManager"

    public const val INTEGRATION_UPDATE_JOB_SERVICE_ID: Int = 10926604
  }
}
