/*
 * A JobService that runs its work in coroutines on an IO scope of its own. onStartJob launches the
 * start-job lambda and hands it the params and this service. The service offers connectAppManager,
 * installationStates and the lazily resolved notification manager. Returning true keeps the job
 * open after onStartJob returns. onStopJob cancels the work in progress, onDestroy cancels the
 * whole scope, and schedule enqueues the job with the setup job's minimum latency.
 */
package com.lorletix.q4bservice.virtualenvironment

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import app.parcel.BindingKey
import app.parcel.LazyProvider
import common.AppManagerClientRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Job that follows the download of the virtual environment packages through the app manager and
 * hands each state on to the notification manager.
 */
class VirtualEnvironmentNotificationService : JobService() {
  /**
   * Resolved from its binding the first time it is read, not when the service is created.
   */
  val notificationManager: VirtualEnvironmentNotificationManager by
      LazyProvider.of(BindingKey.VIRTUAL_ENVIRONMENT_NOTIFICATION_MANAGER)
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

  override fun onStartJob(params: JobParameters): Boolean {
    scope.launch { VirtualEnvironmentNotificationServiceOnStartJobLambda(params, this@VirtualEnvironmentNotificationService)(this) }
    // True tells the scheduler the work goes on after this method returns, so the job stays open
    // while the launched coroutine runs.
    return true
  }

  /** A stopped job is dropped, not rescheduled. */
  override fun onStopJob(params: JobParameters): Boolean {
    // cancelChildren rather than cancel, so the scope can still launch if this same service
    // instance is started again; onDestroy does the final cancel.
    scope.coroutineContext.cancelChildren()
    return false
  }

  override fun onDestroy() {
    // Cancelled before super.onDestroy, so no launched coroutine outlives the service.
    scope.cancel()
    super.onDestroy()
  }

  /** Suspends until the app-manager client is connected. */
  suspend fun connectAppManager() =
      suspendCancellableCoroutine<Unit> {
        // The coroutine resumes only when the listener resumes the continuation it was given;
        // cancelling the caller ends the wait early.
        AppManagerClientRegistry.connect(VirtualEnvironmentNotificationServiceConnectListener(it))
      }

  /** The install state of the two packages from their progress, up to Installed or Error. */
  fun installationStates(footprintPackageName: String, vistaPackageName: String): Flow<InstallationState> =
      callbackFlow<InstallationProgress> {
            // The producer feeds raw progress for both packages. map turns each progress into an
            // InstallationState, and transformWhile decides when the flow stops.
            VirtualEnvironmentNotificationServiceDownloadProgressLambda(footprintPackageName, vistaPackageName)(this)
          }
          .map(VirtualEnvironmentNotificationServiceDownloadProgressFlowLambda(footprintPackageName, vistaPackageName))
          .transformWhile(VirtualEnvironmentNotificationServiceDownloadProgressCollectLambda())

  companion object {
    const val JOB_ID: Int = 20240223

    /** Schedules the job, as the setup job is scheduled, to follow a download that starts now. */
    @JvmStatic
    fun schedule(context: Context) {
      // JOB_ID is fixed, and JobScheduler replaces a pending job that has the same id, so
      // scheduling again never queues a second job.
      val job = JobInfo.Builder(JOB_ID, ComponentName(context, VirtualEnvironmentNotificationService::class.java))
          .setMinimumLatency(VirtualEnvironmentSetupService.MINIMAL_LATENCY_MS)
          .build()
      // No network or charging constraints are set; only the minimum latency delays the start.
      context.getSystemService(JobScheduler::class.java).schedule(job)
    }
  }
}
