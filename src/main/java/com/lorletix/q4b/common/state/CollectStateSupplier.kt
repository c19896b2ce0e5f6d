/*
 * Builds a one-time snapshot of device state and returns it as a Q4BDeviceStateInput. get()
 * reaches through the EnrollmentStateCollector it is given to the preferences, stores, contexts
 * and gson held by each sub-collector, reading each value in turn and logging most of them as it
 * goes. Nothing is cached, so each call reads everything again. Failed reads of the admin status
 * or the owner package fall back to placeholder values instead of throwing, so a complete object
 * is always returned.
 */
package com.lorletix.q4b.common.state

import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager.NameNotFoundException
import android.content.res.Resources
import android.os.Build
import android.os.PowerManager
import com.lorletix.q4b.common.logging.Q4BDeviceAdminAppInfoInput
import com.lorletix.q4b.common.logging.Q4BDeviceStateInput
import java.util.TimeZone
import java.util.function.Supplier
import app.parcel.Log2 as Logger

class CollectStateSupplier(val enrollmentStateCollector: EnrollmentStateCollector) :
    Supplier<Q4BDeviceStateInput?> {
  override fun get(): Q4BDeviceStateInput {
    // Config Version
    val preferenceManager = enrollmentStateCollector.preferences
    // Defaults to "0.0" both when the key is absent and when getString yields null, so
    // configVersion is never null.
    val configVersion =
        preferenceManager.prefs.getString("q4bservice_config_version", "0.0") ?: "0.0"
    Logger.info(
        EnrollmentStateCollector.TAG,
        /* msg= */ "configVersion = $configVersion",
    )

    // Locale
    val locale = Resources.getSystem().configuration.locale.toString()

    // Time Zone
    val timezone = TimeZone.getDefault().getID()

    // Provisioning State
    val provisioningStateCollector = enrollmentStateCollector.provisioningStateCollector
    // readInt returns a pair: first reports whether the read succeeded and second holds the value.
    val stateResult =
        provisioningStateCollector.preferencesManager.store.readInt("managed_device")
    // Only a successful read with a value of 3 or more counts as complete; a failed read or a
    // stored 2 gives PROVISIONING_STARTED.
    val provisioningState: String =
        if (stateResult.first && stateResult.second.toInt() >= 3) {
          "PROVISIONING_COMPLETE"
        } else {
          "PROVISIONING_STARTED"
        }
    Logger.info(
        EnrollmentStateCollector.TAG,
        /* msg= */ "provisioningState = $provisioningState",
    )

    // Device Admin Status
    val deviceAdminSettingStatusManager = enrollmentStateCollector.deviceAdminStatusManager
    val adminStatusResult =
        deviceAdminSettingStatusManager.preferencesManager.store.readString(
            "setDeviceOwnerFailureInfo")
    // As a val, Kotlin requires it to be assigned exactly once, which each branch of the when
    // below does.
    val status: DeviceAdminStatus
    // first is false when the store read failed; the status then gets reason UNKNOWN_FAILURE, so
    // the caller still receives a value.
    when (adminStatusResult.first) {
      false -> {
        Logger.error(
            DeviceAdminStatusManager.TAG,
            "Failed to read device owner status to Preferences Store.",
        )
        status = DeviceAdminStatus()
        status.mReason = "UNKNOWN_FAILURE"
        status.mMessage = "Failed to read device owner status to Preferences Store."
      }
      else -> {
        // A null parse result, as when nothing has been stored yet, becomes reason UNKNOWN instead
        // of leaving the status unset.
        val parsedStatus: DeviceAdminStatus? =
            deviceAdminSettingStatusManager.gson.fromJson(
                adminStatusResult.second, DeviceAdminStatus::class.java)
        if (parsedStatus == null) {
          status = DeviceAdminStatus()
          status.mReason = "UNKNOWN"
          status.mMessage = "No status set yet."
        } else {
          status = parsedStatus
        }
      }
    }
    Logger.info(EnrollmentStateCollector.TAG, /* msg= */ "deviceAdminStatus = $status")

    // Interactive State
    val interactiveCollector = enrollmentStateCollector.interactiveStateCollector
    val powerManager = interactiveCollector.appContext.getSystemService("power") as PowerManager
    val interactiveState = powerManager.isInteractive
    Logger.info(InteractiveStateCollector.TAG, /* msg= */ "isInteractive = $interactiveState")

    // Device Owner
    val deviceOwnerCollector = enrollmentStateCollector.deviceOwnerCollector
    // Starts with empty name and version, so adminAppInfo is still set when the owner lookup is
    // skipped or fails.
    val deviceAdminAppInfo = Q4BDeviceAdminAppInfoInput().apply { name = ""; version = "" }
    // Owner app details are looked up only when this check is false and a current device owner
    // component exists.
    if (!deviceOwnerCollector.deviceAdmin.hasOculusDeviceOwner()) {
      deviceOwnerCollector.deviceAdmin.currentDeviceOwnerApp?.let { ownerComponentName ->
        val ownerPackage = ownerComponentName.packageName
        val packageManager = deviceOwnerCollector.appContext.packageManager
        val commonName: String?
        val versionName: String?
        try {
          // Either lookup can throw NameNotFoundException, and the name and version then stay
          // empty.
          val packageInfo = packageManager.getPackageInfo(ownerPackage, /* flags= */ 0)
          val applicationInfo = packageManager.getApplicationInfo(ownerPackage, /* flags= */ 0)
          commonName = packageManager.getApplicationLabel(applicationInfo).toString()
          // High and low 32 bits of the long version code
          versionName =
              with(packageInfo.longVersionCode) { "${(this shr 32).toInt()}.${toInt()}" }
          // For example, a longVersionCode of (2 shl 32) + 7 gives "2.7".
          deviceAdminAppInfo.apply { name = commonName; version = versionName }
        } catch (exc: NameNotFoundException) {
          Logger.warn(
              DeviceOwnerCollector.TAG,
              "Unable to find common name and/or version for package \"" + ownerPackage + "\".",
              exc,
          )
        }
      }
    }

    // Battery
    val batteryCollector = enrollmentStateCollector.batteryCollector
    // With a null receiver, registerReceiver registers nothing and only returns the current sticky
    // battery intent; null means no such broadcast is available.
    val batteryStatus: Intent? =
        batteryCollector.appContext.registerReceiver(
            null, IntentFilter("android.intent.action.BATTERY_CHANGED"))
    // For example, level 45 with scale 100 gives 45.0; a missing intent gives -1.0 instead.
    val batteryPct =
        if (batteryStatus != null) {
          batteryStatus.getIntExtra("level", -1).toFloat() /
              batteryStatus.getIntExtra("scale", -1) * 100.0f
        } else {
          -1.0f
        }
    Logger.info(BatteryCollector.TAG, /* msg= */ "batteryPct = $batteryPct")

    // Peripherals
    val peripheralStateCollector = enrollmentStateCollector.peripheralStateCollector
    val peripherals = peripheralStateCollector.collectPeripheralState()

    // Build input
    val input =
        Q4BDeviceStateInput()
            .also {
              it.configVersion = configVersion
              // Read from the running build, not from any collector.
              it.osVersion = Build.VERSION.INCREMENTAL
              it.batteryLevel = batteryPct.toDouble()
              it.peripherals = peripherals
              it.locale = locale
              it.timezone = timezone
              it.provisioningState = provisioningState
              it.adminAppInfo = deviceAdminAppInfo
              // Only the reason and the message of the admin status are passed on.
              it.adminSettingStatus = status.mReason
              it.adminSettingExtraInfo = status.mMessage
              it.isInteractive = interactiveState
            }

    return input
  }
}
