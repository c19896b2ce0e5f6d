/*
 * Job scheduled at boot to show toasts queued before a restart. onStartJob returns at once and
 * works in a coroutine: it resolves the store and ToastNotifier, sends a toast for each queued
 * name, clears the queue, then reports completion.
 */
package com.lorletix.oemconfig.notification

import android.app.job.JobParameters
import android.app.job.JobService
import app.parcel.BindingKey
import app.parcel.CoroutineScopes
import app.parcel.DiResolver
import app.parcel.Log2
import com.lorletix.oemconfig.util.OemControlStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NotificationJobService : JobService() {
  override fun onStartJob(params: JobParameters?): Boolean {
    // Shows the toasts queued before the restart, then empties the queue.
    CoroutineScope(CoroutineScopes.DISPATCHER).launch {
      val store: OemControlStore = DiResolver.get(BindingKey.OEM_CONTROL_STORE)
      val toastNotifier: ToastNotifier = DiResolver.get(BindingKey.TOAST_NOTIFIER)
      val queued: Set<String> = store.sharedPrefs.getStringSet(OemControlStore.STARTUP_TOASTS_KEY, null) ?: emptySet()
      for (name in queued) {
        // A queued name matching no Toast constant is skipped without any message.
        Toast.values().firstOrNull { it.name == name }?.let { toastNotifier.sendToast(it) }
      }
      store.sharedPrefs.edit().remove(OemControlStore.STARTUP_TOASTS_KEY).apply()
      // Passing false reports the work done and asks for no reschedule.
      jobFinished(params, false)
    }
    // Returning true tells the scheduler the job is still running until jobFinished is called.
    return true
  }

  override fun onStopJob(params: JobParameters?): Boolean {
    Log2.info(TAG, "onStopJob")
    return true
  }

  companion object {
    const val TAG = "NotificationJobService"
  }
}
