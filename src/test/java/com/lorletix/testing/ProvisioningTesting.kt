package com.lorletix.testing

import android.net.ConnectivityManager
import android.os.Looper
import kotlin.concurrent.thread
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Enrollment answers for the backend stand-in, and waiting with the device online. */
object ProvisioningTesting {
  /**
   * A `__typename` with the hash the enrollment-config callback checks (it is not the type's
   * name, which the code keeps hidden; any string of that hash passes the check).
   */
  const val DEVICE_TYPENAME = "StandInDevicefua3mln"

  /** An EnrollmentConfigQuery answer whose `management_info` holds [managementInfo]. */
  fun enrollmentAnswer(managementInfo: String, device: String = ""): String =
      """{"data":{"me":{"hwm_device":{"__typename":"$DEVICE_TYPENAME",$device
        "management_info":$managementInfo}}}}"""

  /**
   * Runs the main looper until [done] holds, for at most 10 s; the network is up, as on a device:
   * callbacks registered for it are told it is available, off the main thread.
   */
  fun awaitOnline(done: () -> Boolean) {
    val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      val callbacks = shadowOf(cm).networkCallbacks.toList()
      thread { callbacks.forEach { it.onAvailable(cm.activeNetwork!!) } }.join()
      Thread.sleep(5)
    }
    assertTrue("timed out", done())
  }
}
