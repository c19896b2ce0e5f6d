/*
 * Exposes two operations through ContentProvider.call; the query, insert, update, delete and
 * getType paths are all inert. Every call first checks that the caller holds PERMISSION or runs as
 * uid 0, then dispatches on the method string. Each operation catches Exceptions, logs them and
 * reports success as a boolean in the returned Bundle. onCreate makes sure an injector exists
 * before the lazily injected utility or the looked-up processor is used.
 */
package com.lorletix.q4bservice.provider

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.PersistableBundle
import app.parcel.AppLog
import app.parcel.BindingIds
import app.parcel.InjectedLazy
import app.parcel.InjectorHolder
import app.parcel.InjectorLookup
import com.lorletix.q4bservice.provision.PostProvisioningProcessor
import com.lorletix.q4bservice.virtualenvironment.VirtualEnvironmentUtil

class Q4BServiceContentProvider : ContentProvider() {

  companion object {
    const val TAG = "Q4BServiceContentProvider"

    // Permission a caller needs to use this provider
    const val PERMISSION = "com.lorletix.permission.ACCESS_Q4B_SERVICE_CONTENT_PROVIDER"
  }

  /**
   * This is resolved on first access, after onCreate has had the chance to set up the injector.
   */
  private val virtualEnvironmentUtil: VirtualEnvironmentUtil by
      InjectedLazy.create(BindingIds.VIRTUAL_ENVIRONMENT_UTIL)

  override fun onCreate(): Boolean {
    // The injector is only created when none is held yet, so an existing instance in the process
    // is kept. Returning true reports that the provider loaded.
    if (InjectorHolder.injector == null) {
      InjectorHolder.getInjector(context as Application)
      AppLog.i(TAG, "setup FbInjector")
    }

    return true
  }

  override fun call(
      method: String,
      arg: String?,
      extras: Bundle?,
  ): Bundle? {
    AppLog.d(TAG, "call $method")

    // This check runs before dispatch, so a caller without the permission gets a SecurityException
    // even for an unsupported method name.
    enforceCallerTrust()

    // Method names are matched exactly as written, and callers must send these literal strings.
    // Any other string throws IllegalArgumentException.
    return when (method) {
      "setupVirtualEnvironment" -> setupVirtualEnvironment(extras)
      "perfromPostProvisioningTasks" -> performPostprovisioningTasks()
      else -> throw IllegalArgumentException("Unsupported method $method")
    }
  }

  private fun setupVirtualEnvironment(extras: Bundle?): Bundle {
    AppLog.d(TAG, "setupVirtualEnvironment called with extras: $extras")
    // This stays false both for null extras and when the update throws, so the caller cannot tell
    // those two cases apart.
    var veSetupResult: Boolean = false

    try {
      if (extras != null) {
        // A missing "veConfig" gives null, which is still passed to the update. Missing booleans
        // default to false.
        val veConfig = extras.getParcelable<PersistableBundle>("veConfig")
        val sharedMode = extras.getBoolean("isSharedMode", false)
        val isPassthrough = extras.getBoolean("isPassthrough", false)

        AppLog.d(
            TAG,
            "Virtual environment config: $veConfig,  sharedMode: $sharedMode, passthrough: $isPassthrough",
        )
        virtualEnvironmentUtil.updateVirtualEnvironmentConfig(veConfig, sharedMode, isPassthrough)
        veSetupResult = true
      } else {
        AppLog.w(TAG, "No bundle data provided for virtual environment setup")
      }
    } catch (e: Exception) {
      AppLog.e(TAG, "Error setting up virtual environment", e)
    }

    // The result key is "setupVirtualEnvironmentResult", unlike the "result" key used by the
    // post-provisioning task.
    return Bundle().also { it.putBoolean("setupVirtualEnvironmentResult", veSetupResult) }
  }

  private fun performPostprovisioningTasks(): Bundle {
    AppLog.d(TAG, "performPostprovisioningTasks")

    var b: Boolean
    try {
      // The processor is looked up on each call rather than kept in a field. It is inside the try,
      // so a failed lookup also yields false.
      val postProvisioningProcessor: PostProvisioningProcessor =
          InjectorLookup.getInstance(BindingIds.POST_PROVISIONING_PROCESSOR)

      postProvisioningProcessor.scheduleAdminTasks()

      b = true
    } catch (e: Exception) {
      AppLog.e(TAG, "Error performing postprovisioning tasks", e)
      b = false
    }
    return Bundle().apply { putBoolean("result", b) }
  }

  /**
   * Every data-access override is inert: it returns no URI, no cursor, zero affected rows and no
   * MIME type. Only call() does any work.
   */
  override fun insert(uri: Uri, values: ContentValues?): Uri? = null

  override fun query(
      uri: Uri,
      projection: Array<out String>?,
      selection: String?,
      selectionArgs: Array<out String>?,
      sortOrder: String?,
  ): Cursor? = null

  override fun update(
      uri: Uri,
      values: ContentValues?,
      selection: String?,
      selectionArgs: Array<out String>?,
  ): Int = 0

  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

  override fun getType(uri: Uri): String? = null

  // Rejects callers that neither hold PERMISSION nor run as root
  private fun enforceCallerTrust() {
    // When call() runs in-process rather than over Binder, these calls return this process's own
    // uid and pid, and that identity is what gets checked.
    val callerUid = Binder.getCallingUid()
    val callerPid = Binder.getCallingPid()

    val permissionCheck: Int = checkNotNull(context).checkPermission(
        PERMISSION,
        callerPid,
        callerUid,
    )

    // Root passes without the permission. For example, uid 10234 lacking it throws, while uid 0
    // lacking it proceeds.
    if (permissionCheck != PackageManager.PERMISSION_GRANTED && callerUid != 0) {
      throw SecurityException(
          "Access denied: UID $callerUid does not have $PERMISSION permission and is not root",
      )
    }
  }
}
