// Stand-in for the app-manager client library's process-wide registry and for the app-manager
// service (another app) behind it: the service reports download progress and install results of a
// package to the listeners kept here. The stand-in service runs in this process, so a connect
// succeeds at once, and a run reports what the service would through the two report calls.
package common

import com.meta.libraries.appmanager.AppManagerListener
import com.meta.libraries.appmanager.aidl.InstallJobResult
import com.meta.libraries.appmanager.aidl.PackageInfo
import com.meta.libraries.appmanager.aidl.PackageInstallSession
import java.util.concurrent.ConcurrentHashMap

object AppManagerClientRegistry {
  /** The install-event listeners, by hash code. */
  @JvmField val listeners: MutableMap<Int, AppManagerListener> = ConcurrentHashMap()

  @JvmStatic
  fun connect(listener: AppManagerClientListener) {
    listener.onConnected()
  }

  @JvmStatic
  fun registerListener(listener: AppManagerListener) {
    listeners[listener.hashCode()] = listener
  }

  /** The service's download progress of [packageName]: [progressBytes] of [sizeBytes]. */
  @JvmStatic
  fun reportDownloadProgress(packageName: String, progressBytes: Long, sizeBytes: Long) {
    val session = PackageInstallSession()
    session.packageName = packageName
    session.packageInfo = PackageInfo().also { it.packageName = packageName }
    session.progressBytes = progressBytes
    session.sizeBytes = sizeBytes
    listeners.values.forEach { it.onPackageDownloadProgressChanged(session) }
  }

  /** The service's result of the install job of [packageName], with its [status] code. */
  @JvmStatic
  fun reportInstallJobCompleted(packageName: String, status: Int, errorMessage: String? = null) {
    val result = InstallJobResult()
    result.packageName = packageName
    result.status = status
    result.errorMessage = errorMessage
    listeners.values.forEach { it.onInstallJobCompleted(result) }
  }
}
