/*
 * Base JobService for subclasses that add nothing of their own. Each run calls process(false) on a
 * coroutine and then ends the job.
 */
package com.lorletix.oemconfig.process

import android.app.job.JobParameters
import android.app.job.JobService
import app.parcel.BindingKey
import app.parcel.CoroutineScopes
import app.parcel.DiResolver
import app.parcel.Log2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Applies the managed configuration again when the job runs. A run that still cannot finish
 * schedules its job again itself, so the job is never rescheduled from here.
 */
abstract class ProcessRestrictionsJobService : JobService() {
  override fun onStartJob(params: JobParameters?): Boolean {
    CoroutineScope(CoroutineScopes.DISPATCHER).launch {
      try {
        (DiResolver.get(BindingKey.PROCESS_RESTRICTIONS_MANAGER) as ProcessRestrictionsManager).process(false)
      } catch (e: Exception) {
        // The log tag is the concrete subclass's simple name, for example
        // DeviceProvisionedJobService. A failure is only logged, and jobFinished below still runs
        // without retry.
        Log2.w(javaClass.simpleName, "Processing restrictions failed", e)
      }
      jobFinished(params, false)
    }
    return true
  }

  /**
   * Returning false means JobScheduler does not reschedule a job stopped mid-run.
   */
  override fun onStopJob(params: JobParameters?): Boolean = false
}
