/*
 * Provides provisioning helpers built around device ownership. onDeviceOwner runs setup tasks in
 * the injected coroutine scope. They run at once if a device owner exists; otherwise they run
 * after a DeviceOwnerChangedReceiver, registered through ReceiverRegistrar, sees the owner-change
 * broadcast and unregisters itself. Two shared atomic flags allow at most one waiting receiver and
 * one running batch. The remaining methods query the provisioning state, first-party admin
 * components and installed packages.
 */
package com.lorletix.q4b.common.utils

import android.app.Application
import android.app.admin.DevicePolicyManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.q4b.common.constants.Constants
import com.lorletix.q4b.common.constants.DeviceAdminConstants
import com.lorletix.q4b.common.os.AndroidWrapper
import com.lorletix.os.q4b.DeviceAdmin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import app.parcel.BindingKey
import parcel.FilteredReceiver
import parcel.IntentFilters
import app.parcel.LazyInjection
import app.parcel.Log2
import app.parcel.Preconditions2
import app.parcel.ReceiverHandler
import parcel.ReceiverGroup
import parcel.ReceiverRegistrar

@ScopedOn(Application::class)
class ProvisioningUtils @Inject constructor() {
  val appContext: Context = Preconditions2.appContext()
  /**
   * Resolved from the injection bindings on first access, as the scope below is.
   */
  private val deviceAdmin: DeviceAdmin by LazyInjection.of(BindingKey.DEVICE_ADMIN)
  val devicePolicyManager: DevicePolicyManager =
      appContext.getSystemService(DevicePolicyManager::class.java)!!
  private val scope: CoroutineScope by LazyInjection.of(BindingKey.SCOPE)

  inner class DeviceOwnerChangedReceiver(val setupTasks: () -> Unit) :
      FilteredReceiver {

    override fun getIntentFilters(): ArrayList<IntentFilter> =
        IntentFilters.forActions("android.app.action.DEVICE_OWNER_CHANGED")

    override fun onReceive(context: Context, intent: Intent, handler: ReceiverHandler) {
      Log2.d(TAG, "DeviceOwnerChangedReceiver::onReceive(${intent.action})")
      val action = intent.action
      // Rejects any other broadcast action, including a null action.
      if (!"android.app.action.DEVICE_OWNER_CHANGED".equals(action)) {
        Log2.w(TAG, "DeviceOwnerChangedReceiver: Invalid action")
        return
      }
      Log2.i(
          TAG, "DeviceOwnerChangedReceiver: Device owner changed, resuming post provision tasks")
      // Tasks run in the scope, so onReceive returns at once and unregisters while they may still
      // be running.
      scope.launch { setupTasks() }
      Log2.i(TAG, "DeviceOwnerChangedReceiver: unregistering self")
      // This cast fails if the handler given is not a BroadcastReceiver.
      context.unregisterReceiver(handler as BroadcastReceiver)
    }
  }

  /** Runs [setupTasks] in the injected scope once the device has a device owner. */
  fun onDeviceOwner(setupTasks: () -> Unit) = runSetupTasks(setupTasks)

  /** Whether a receiver waits for the device owner, and whether the tasks run. */
  private val waiting = AtomicBoolean()
  private val running = AtomicBoolean()

  /** One receiver waits, however often this is called, and a request while the tasks run adds none. */
  private fun runSetupTasks(setupTasks: () -> Unit) {
    // A call that arrives while another batch runs skips its tasks instead of queueing them. The
    // finally block clears the flag even when a task throws.
    val runOnce = {
      if (running.compareAndSet(false, true)) {
        try {
          setupTasks()
        } finally {
          running.set(false)
        }
      }
    }
    // Example: call A, with no owner yet, registers the receiver. Call B, made before the
    // broadcast, finds waiting already set, so its tasks are dropped. Only A's tasks run once the
    // owner appears.
    if (deviceAdmin.hasDeviceOwner()) {
      scope.launch { runOnce() }
    } else if (waiting.compareAndSet(false, true)) {
      Log2.i(TAG, "No device owner yet, waiting for DEVICE_OWNER_CHANGED")
      val receiver = DeviceOwnerChangedReceiver {
        // Cleared before running, so a later call made without an owner can register a new
        // receiver.
        waiting.set(false)
        runOnce()
      }
      ReceiverRegistrar.getInstance().register(appContext, ReceiverGroup(receiver))
    }
  }

  fun getUserProvisioningState(): Int = AndroidWrapper.getProvisioningState(devicePolicyManager)

  fun isFirstPartyAdmin(componentName: ComponentName): Boolean =
      componentName == DeviceAdminConstants.COMPONENT_1P_ADMIN_Q4BSERVICE ||
          componentName == DeviceAdminConstants.COMPONENT_1P_ADMIN_Q4B_MDM

  /**
   * Flags value 0 asks only for basic package info. An unknown name throws NameNotFoundException,
   * which maps to false.
   */
  fun isPackageInstalled(packageName: String): Boolean =
      try {
        appContext.packageManager.getPackageInfo(packageName, 0)
        true
      } catch (e: PackageManager.NameNotFoundException) {
        false
      }

  companion object {
    val TAG = "${Constants.TAG_PREFIX}ProvisioningUtils"
  }
}
