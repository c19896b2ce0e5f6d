/*
 * Turns the reports into bundles once, then finds every service answering the app-states action,
 * keeps those whose package is the device or profile owner, and binds to each. Each binding sends
 * one message carrying the same bundle list and then unbinds, so no connection outlives its send.
 * Nothing is returned or retried; failures are only logged.
 */
package app.parcel

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Delivers keyed app states to the device or profile owner app, through the app-states service it
 * exports (the enterprise feedback protocol: one Message holding a list of state bundles).
 */
class FeedbackSender(private val context: Context) {
  @JvmField val executor: Executor = Executors.newSingleThreadExecutor()

  fun send(reports: Collection<FeedbackReport>) {
    // Built as an ArrayList because putParcelableArrayList takes one; the same list goes to every
    // owner.
    val states = ArrayList(reports.map { it.toBundle() })
    // Without a DevicePolicyManager no owner can be checked, so the batch is dropped.
    val dpm = context.getSystemService(DevicePolicyManager::class.java) ?: return
    for (info in context.packageManager.queryIntentServices(Intent(ACTION_APP_STATES), 0)) {
      val owner = info.serviceInfo.packageName
      // Skips any other app that answers the action, so states reach only a device or profile
      // owner.
      if (!dpm.isDeviceOwnerApp(owner) && !dpm.isProfileOwnerApp(owner)) continue
      val intent = Intent(ACTION_APP_STATES).setComponent(ComponentName(owner, info.serviceInfo.name))
      context.bindService(
          intent,
          object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
              val message = Message.obtain(null, WHAT_STATE)
              message.data = Bundle().apply { putParcelableArrayList(EXTRA_APP_STATES, states) }
              try {
                Messenger(binder).send(message)
              } catch (e: RemoteException) {
                Log2.w(TAG, "Sending app states to %s failed: %s", owner, e)
              }
              // Unbinds even when the send failed, so the connection is released after its one
              // message.
              context.unbindService(this)
            }

            override fun onServiceDisconnected(name: ComponentName?) {}
          },
          Context.BIND_AUTO_CREATE)
    }
  }

  /**
   * Each report becomes a bundle under the protocol's keys; a null message or data is stored as
   * null.
   */
  private fun FeedbackReport.toBundle() =
      Bundle().apply {
        putString(KEY_KEY, key)
        putInt(KEY_SEVERITY, severity)
        putString(KEY_MESSAGE, message)
        putString(KEY_DATA, data)
      }

  companion object {
    const val TAG = "FeedbackSender"
    const val ACTION_APP_STATES = "androidx.enterprise.feedback.action.APP_STATES"
    const val WHAT_STATE = 1
    const val EXTRA_APP_STATES = "androidx.enterprise.feedback.APP_STATES"
    const val KEY_KEY = "androidx.enterprise.feedback.APP_STATE_KEY"
    const val KEY_SEVERITY = "androidx.enterprise.feedback.APP_STATE_SEVERITY"
    const val KEY_MESSAGE = "androidx.enterprise.feedback.APP_STATE_MESSAGE"
    const val KEY_DATA = "androidx.enterprise.feedback.APP_STATE_DATA"
  }
}
