package com.lorletix.testing

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import com.lorletix.os.SettingsManager
import com.lorletix.standin.DeviceOwnerStandIn
import org.junit.Assert.assertTrue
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
      signingInfo = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature(signature))) }
    })
    val service = ComponentName(DeviceOwnerStandIn.PACKAGE, DeviceOwnerStandIn::class.java.name)
    pm.addServiceIfNotPresent(service)
    pm.addIntentFilterForService(service, IntentFilter(DeviceOwnerStandIn.ACTION_APP_STATES))
    val owner = Robolectric.buildService(DeviceOwnerStandIn::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(service, owner.onBind(null))
    val admin = ComponentName(DeviceOwnerStandIn.PACKAGE, DeviceOwnerStandIn.Admin::class.java.name)
    shadowOf(app.getSystemService(DevicePolicyManager::class.java)).apply {
      setActiveAdmin(admin)
      setDeviceOwner(admin)
    }
    SettingsManager().setInt("managed_device", 3)
    return owner
  }

  /** Signs the app with [signature] (Robolectric installs it unsigned), as a device does. */
  @JvmStatic
  fun signApp(signature: String = "0a0b0c0d") {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo =
        SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature(signature))) }
  }

  /** Runs the main looper until [done] holds (background work posts to it), for at most 10 s. */
  @JvmStatic
  fun awaitMain(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(5)
    }
    assertTrue("timed out", done())
  }
}
