/*
 * PrivacyPagesUpdater builds a new instance around itself on each updateState call and invokes it
 * at once. invoke reads the flag through the updater's deviceConfigClientDelegate, so the decision
 * reflects the value at call time. AppContextHolder must already hold an application context,
 * since the JobScheduler is fetched from it.
 */
package com.lorletix.oemconfig.privacy

import app.parcel.AppContextHolder
import app.parcel.Log2
import app.parcel.Provider

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName

/**
 * Schedules or cancels the periodic privacy pages update job depending on the feature flag.
 */
class PrivacyPagesUpdaterUpdateState(
    private val receiver: PrivacyPagesUpdater,
):
    Function0<Unit>
{
  override fun invoke() {
    val jobScheduler = AppContextHolder.sApplicationContext.getSystemService(JobScheduler::class.java)
    if (Provider.getDeviceConfigClient(receiver.deviceConfigClientDelegate).getBoolean("oculus_q4b_sessionless:offline_privacy_pages_enabled")) {
      val featureEnabledReason = "feature enabled"
      Log2.d("PrivacyPagesUpdater", "updateState: $featureEnabledReason, scheduling job")
      // Scheduling again under the same id replaces the existing job instead of adding a second.
      // The id must match the one cancelled below, and the job repeats at JOB_INTERVAL_MILLIS with
      // any network.
      jobScheduler.schedule(JobInfo.Builder(10001, ComponentName(AppContextHolder.sApplicationContext, PrivacyPagesUpdaterJobService::class.java)).setPeriodic(PrivacyPagesUpdaterJobService.JOB_INTERVAL_MILLIS).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build())
    } else {
      val featureDisabledReason = "feature disabled"
      Log2.d("PrivacyPagesUpdater", "updateState: $featureDisabledReason, cancelling jobs")
      jobScheduler.cancel(10001)
    }
  }

}
