package com.lorletix.oemconfig.notification

import android.app.job.JobParameters
import android.app.job.JobService
import app.parcel.CoroutineScopes
import app.parcel.Log2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NotificationJobService : JobService() {
  override fun onStartJob(params: JobParameters?): Boolean {
    // The launched coroutine has an empty body, so the job does no work.
    CoroutineScope(CoroutineScopes.DISPATCHER).launch {}
    // Returning true tells the scheduler the job is still running, and jobFinished is never called
    // here.
    return true
  }

  override fun onStopJob(params: JobParameters?): Boolean {
    Log2.info(TAG, "onStopJob")
    // Returning true asks the scheduler to reschedule the job after it is stopped.
    return true
  }

  companion object {
    const val TAG = "NotificationJobService"
  }
}
