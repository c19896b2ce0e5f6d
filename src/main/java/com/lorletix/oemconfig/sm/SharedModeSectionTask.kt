/*
 * Turns the SHARED_MODE entry of a managed configuration into stored shared-mode settings and
 * device actions. process2 collects every preference write in one editor on the OEM control
 * store's shared preferences and applies it before calling SharedModeManager and ShellUtil, so
 * those calls run after the values are written. The store, manager and shell helper are resolved
 * lazily by binding key on first use.
 */
package com.lorletix.oemconfig.sm

import android.content.Context
import android.os.Bundle
import app.parcel.BindingKey
import app.parcel.Injection
import com.facebook.ultralight.Inject
import com.lorletix.oemconfig.task.OemControlTask
import com.lorletix.oemconfig.task.TaskResult
import com.lorletix.oemconfig.util.OemControlStore
import com.lorletix.oemconfig.util.ShellUtil
import com.lorletix.os.q4b.OemControl

/**
 * Applies the SHARED_MODE section: a present section turns shared mode on. Its settings and the
 * shared-mode restrictions are stored for [SharedModeManager]; the first time shared mode turns
 * on the device is reset for shared use, and each run sets the launcher and starts the
 * inactivity timeout.
 */
class SharedModeSectionTask @Inject constructor() : OemControlTask {
  override val key: String = "SHARED_MODE"

  private val oemControlStore: OemControlStore by Injection.lazy(BindingKey.OEM_CONTROL_STORE)
  private val sharedModeManager: SharedModeManager by Injection.lazy(BindingKey.SHARED_MODE_MANAGER)
  private val shellUtil: ShellUtil by Injection.lazy(BindingKey.SHELL_UTIL)

  override fun process2(context: Context, bundle: Bundle): TaskResult {
    val section = bundle.getBundle(key)
    // Read before any write, so the first run that brings a section while shared mode is off still
    // reaches initializeSharedMode below.
    val wasEnabled = sharedModeManager.isSharedModeEnabled
    // The identity restriction is the one the boot remediation reads.
    val editor = oemControlStore.sharedPrefs.edit().putBoolean(
        SharedModeManager.IDENTITY_ENABLED, bundle.getBoolean(OemControl.SHARED_MODE_IDENTITY_ENABLED, false))
    // Copied only when present, so a bundle without this key leaves the stored value as it was
    // instead of resetting it to false.
    if (bundle.containsKey(OemControl.SHARED_MODE_ENABLED)) {
      editor.putBoolean(OemControl.SHARED_MODE_ENABLED, bundle.getBoolean(OemControl.SHARED_MODE_ENABLED))
    }
    // Shared mode, once on, stays on (the device config update keeps reporting it).
    if (section != null) {
      editor.putBoolean(key, true)
      // A missing timeout reads as 15. A value not in INACTIVITY_TIMEOUT_VALUES is dropped and the
      // stored timeout stays unchanged, so even 15 is stored only if that list holds it.
      val timeout = section.getInt(SharedModeManager.INACTIVITY_TIMEOUT_KEY, 15)
      if (timeout in SharedModeManager.INACTIVITY_TIMEOUT_VALUES) {
        editor.putInt(SharedModeManager.INACTIVITY_TIMEOUT_KEY, timeout)
      }
    }
    editor.apply()
    if (section != null) {
      // Runs only on the off-to-on change: with wasEnabled false and a section present the device
      // is initialized; later runs that carry the section skip this.
      if (!wasEnabled) {
        sharedModeManager.initializeSharedMode(context)
      }
      // getString gives null when the section has no LAUNCHER_COMPONENT entry, and that null is
      // passed to setDefaultShell as is.
      shellUtil.setDefaultShell(context, section.getString(LAUNCHER_COMPONENT_KEY))
      sharedModeManager.launchInactivityTimeoutService(context)
    }
    return TaskResult.DEFAULT_RESULT
  }

  companion object {
    const val LAUNCHER_COMPONENT_KEY = "LAUNCHER_COMPONENT"
  }
}
