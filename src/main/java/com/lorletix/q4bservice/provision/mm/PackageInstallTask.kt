/*
 * Turns the outcome of a package installer session into a task result for the mixed-mode callback.
 * Its SessionCallback only logs onCreated and does nothing on the badging, progress and active
 * events. In onFinished it unregisters itself and reports completion on success. On failure it
 * checks whether the target package is still installed: if not, it reports TaskCompletionError; if
 * so, it reports PackageInstallDownVersionError, which IntegrationUpdateManager counts as
 * completion.
 */
package com.lorletix.q4bservice.provision.mm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.os.Handler
import com.lorletix.q4b.common.constants.Constants
import com.lorletix.q4b.common.logging.EventType
import com.lorletix.q4b.common.logging.PolicyMgmtLogger
import app.parcel.AndroidUtils
import app.parcel.BindingKey
import app.parcel.DiResolver
import app.parcel.Log2

/**
 * IntegrationUpdateManager.start passes its DownloadPackageTask as packageLocationProvider and its
 * own taskHandler as handler, and queues this task after the download.
 */
public class PackageInstallTask public constructor(
  context: Context,
  callback: AbstractMixedModeTask.Callback,
  val `handler`: Handler,
  val `packageLocationProvider`: PackageLocationProvider,
  val `packageName`: String,
) : AbstractMixedModeTask(context, callback) {
  val `policyMgmtLogger`: PolicyMgmtLogger =
      DiResolver.get(BindingKey.policyMgmtLogger) as PolicyMgmtLogger
  val `packageManager`: PackageManager = context.packageManager
  var receiver: BroadcastReceiver? = null
  /**
   * One instance is kept so that the same object can be handed to unregisterSessionCallback in
   * onFinished.
   */
  val `sessionCallback`: PackageInstaller.SessionCallback = SessionCallback()

  public inner class SessionCallback : PackageInstaller.SessionCallback() {
    public override fun onCreated(sessionId: Int) {
      Log2.v(TAG, "SessionCallback.onCreated: %d", sessionId)
    }

    public override fun onBadgingChanged(sessionId: Int) {
      // NOOP
    }

    public override fun onProgressChanged(sessionId: Int, progress: Float) {
      // NOOP
    }

    public override fun onActiveChanged(sessionId: Int, active: Boolean) {
      // NOOP
    }

    // Unregistering before anything else means this callback handles at most one finished session
    // per registration, so the task is not reported twice.
    public override fun onFinished(sessionId: Int, success: Boolean) {
      Log2.i(TAG, "Install package callback received for $packageName")
      packageManager.packageInstaller.unregisterSessionCallback(sessionCallback)
      if (!success) {
        // if installation fails then check to see if some version of the app got successfully installed. otherwise consider it as failure
        try {
          // Both direct-boot match flags are passed so the lookup finds the package whether or not
          // it is direct-boot aware.
          packageManager.getApplicationInfo(packageName,
                  PackageManager.MATCH_DIRECT_BOOT_AWARE
                      or PackageManager.MATCH_DIRECT_BOOT_UNAWARE) // this API throws NameNotFoundException if app does not exist.
        } catch (e: PackageManager.NameNotFoundException) {
          Log2.e(TAG, "Exception while determining if package is installed", e)
          // Even previous versions of the device integration app doesn't exist.
          Log2.e(TAG, "Installing package ${packageName} failed.")
          AndroidUtils.logError(
                  policyMgmtLogger.eventLogger,
                  EventType.MDM_MIXED_MODE_PACKAGE_INSTALL_TASK_ERROR,
                  AbstractMixedModeTask.MixedModeTaskException(
                          "Task failed with error type: ${ErrorType.TaskCompletionError}"
                      ),
                )
          callback.onTaskError(this@PackageInstallTask, ErrorType.TaskCompletionError)
          return
        }
        // update is downversion but there is some version already installed
        // so return a downversion error type.
        Log2.e(TAG, "Current version of ${packageName} higher than the version to be installed. It was not reinstalled.")
        AndroidUtils.logError(
                policyMgmtLogger.eventLogger,
                EventType.MDM_MIXED_MODE_PACKAGE_INSTALL_TASK_ERROR,
                AbstractMixedModeTask.MixedModeTaskException(
                        "Task failed with error type: ${PackageInstallDownVersionError}"),
              )
        // IntegrationUpdateManager.onTaskError passes this type to onTaskCompleted, so a failed
        // install that leaves any version of the package in place does not fail the update run.
        callback.onTaskError(this@PackageInstallTask, PackageInstallDownVersionError)
        return
      }
      callback.onTaskCompleted(this@PackageInstallTask)
    }
  }

  /**
   * Marker error type, compared by identity in IntegrationUpdateManager.onTaskError.
   */
  public object PackageInstallDownVersionError : ErrorType()

  public object PackageInstallIOExceptionError : ErrorType()

  public object PackageInstallIntentSenderNullError : ErrorType()

  internal companion object {
    public const val PACKAGE_INSTALL_STATUS: String = "com.lorletix.q4bservice.provision.mm.PACKAGE_INSTALL_STATUS"

    val TAG: String = "${Constants.TAG_PREFIX}PackageInstallTask"
  }
}
