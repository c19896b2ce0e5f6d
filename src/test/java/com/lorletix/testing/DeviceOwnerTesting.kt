/*
 * Makes DeviceOwnerStandIn the device owner, signs this app under Robolectric, and sends
 * owner-side calls into the app's OEM config service. install adds the owner package with the
 * given signature and makes its app-states service bindable by action. It then makes the Admin
 * component the active admin and device owner. setUpForSync combines BackendTesting,
 * DeviceConfigTesting and this object for a device past its first-time setup. call sends one
 * binder transaction from a separate thread.
 */
package com.lorletix.testing

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Parcel
import com.lorletix.oemconfig.aidl.IOemConfigService
import com.lorletix.oemconfig.service.OemConfigService
import com.lorletix.os.PreferencesManager
import com.lorletix.os.SettingsManager
import com.lorletix.standin.DeviceOwnerStandIn
import kotlin.concurrent.thread
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Makes [DeviceOwnerStandIn] this managed device's owner: its package signed with [signature],
 * its admin as device owner, its app-states service bindable, and the device marked managed.
 */
object DeviceOwnerTesting {
  @JvmStatic
  fun install(signature: String = DeviceOwnerStandIn.SIGNATURE): DeviceOwnerStandIn {
    val app = RuntimeEnvironment.getApplication()
    val pm = shadowOf(app.packageManager)
    pm.installPackage(PackageInfo().apply {
      packageName = DeviceOwnerStandIn.PACKAGE
      applicationInfo = ApplicationInfo().apply { packageName = DeviceOwnerStandIn.PACKAGE }
      signingInfo = signing(signature)
    })
    val service = ComponentName(DeviceOwnerStandIn.PACKAGE, DeviceOwnerStandIn::class.java.name)
    // The service and its intent filter let a bind by ACTION_APP_STATES resolve to this component.
    pm.addServiceIfNotPresent(service)
    pm.addIntentFilterForService(service, IntentFilter(DeviceOwnerStandIn.ACTION_APP_STATES))
    val owner = Robolectric.buildService(DeviceOwnerStandIn::class.java).create().get()
    // Binding to the component hands out the binder of this one service instance.
    shadowOf(app).setComponentNameAndServiceForBindService(service, owner.onBind(null))
    makeOwner(ComponentName(DeviceOwnerStandIn.PACKAGE, DeviceOwnerStandIn.Admin::class.java.name))
    SettingsManager().setInt("managed_device", 3)
    return owner
  }

  /**
   * A device through its first-time setup, where this app (signed) applies the owner's managed
   * configuration: the backend takes its config mutation, the config service serves [config].
   */
  fun setUpForSync(config: Map<String, Any>) {
    // start comes first because answer writes into the folder it creates.
    BackendTesting.start()
    BackendTesting.answer("HWDeviceConfigUpdate", """{"data":{}}""")
    DeviceConfigTesting.install(config)
    signApp()
    // Marks first-time setup as done in the OS preferences.
    PreferencesManager().set("first_time_nux_complete", true)
  }

  /** Makes [admin] the active admin that owns the device. */
  @JvmStatic
  fun makeOwner(admin: ComponentName) {
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(DevicePolicyManager::class.java)).apply {
      // Active admin first, then device owner, both on the shadow DevicePolicyManager.
      setActiveAdmin(admin)
      setDeviceOwner(admin)
    }
  }

  /** Signs the app with [signature] (Robolectric installs it unsigned), as a device does. */
  @JvmStatic
  fun signApp(signature: String = "0a0b0c0d") {
    val app = RuntimeEnvironment.getApplication()
    // Changes the installed package info in place, so later lookups of this app's package see the
    // new signature.
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo = signing(signature)
  }

  /**
   * A SigningInfo holding one Signature built from signature, which Signature reads as hex text.
   */
  fun signing(signature: String) = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature(signature))) }

  /**
   * The owner's call [code] of the app's OEM config service: it arrives on a binder thread while the
   * main thread runs; returns what the call threw.
   */
  fun call(code: Int): Throwable? {
    val binder = Robolectric.buildService(OemConfigService::class.java).create().get().onBind(Intent())
    var error: Throwable? = null
    // The transaction runs on its own thread because the service may post work to the main thread.
    // awaitMain keeps that thread running until the client thread ends.
    val client = thread {
      val data = Parcel.obtain().apply { writeInterfaceToken(IOemConfigService.DESCRIPTOR) }
      val reply = Parcel.obtain()
      try {
        // readException rethrows an exception the service wrote into the reply. That exception, or
        // any throw from transact, becomes the result, which is null on success.
        binder.transact(code, data, reply, 0)
        reply.readException()
      } catch (e: Throwable) {
        error = e
      }
    }
    AppTesting.awaitMain { !client.isAlive }
    return error
  }
}
