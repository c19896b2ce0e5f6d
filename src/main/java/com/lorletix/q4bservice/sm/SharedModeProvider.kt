/*
 * Exposes shared-mode operations through ContentProvider call(): doCall matches a method name from
 * SharedModeContract to one private handler, and four of the five handlers return a Bundle with a
 * boolean under a contract key. The passcode, enable and disable handlers use the lazily bound
 * SharedModeManager. The required-apps handler sets a boot receiver's component state through
 * PackageManager. The privacy handler sets up AppContextHolder before resolving an updater. Query,
 * insert, update, delete and type do nothing.
 */
package com.lorletix.q4bservice.sm

import android.app.Application
import android.content.ComponentName
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import app.parcel.AppContextHolder
import app.parcel.BindingKey
import app.parcel.DiResolver
import app.parcel.LazyBindings
import app.parcel.Log2

import com.facebook.secure.content.provider.FbPermissionContentProvider
import com.lorletix.oemconfig.privacy.PrivacyPagesUpdater
import com.lorletix.q4b.common.logging.EventType
import com.lorletix.q4b.common.logging.PolicyMgmtLogger
import com.lorletix.q4bservice.requiredapps.RequiredAppsBootReceiver
import com.lorletix.q4bservice.sm.contract.SharedModeContract.DISABLE_SESSION_END_RECEIVER_METHOD
import com.lorletix.q4bservice.sm.contract.SharedModeContract.DISABLE_SESSION_END_RECEIVER_SUCCESS_KEY
import com.lorletix.q4bservice.sm.contract.SharedModeContract.ENABLE_REQUIRED_APPS_UPDATE
import com.lorletix.q4bservice.sm.contract.SharedModeContract.ENABLE_SHARED_MODE_METHOD
import com.lorletix.q4bservice.sm.contract.SharedModeContract.ENABLE_SHARED_MODE_SUCCESS_KEY
import com.lorletix.q4bservice.sm.contract.SharedModeContract.FB_PERMISSION
import com.lorletix.q4bservice.sm.contract.SharedModeContract.INIT_PRIVACY_PAGES
import com.lorletix.q4bservice.sm.contract.SharedModeContract.RESET_PASSCODE_METHOD
import com.lorletix.q4bservice.sm.contract.SharedModeContract.RESET_PASSCODE_SUCCESS_KEY

import java.io.IOException

/** Provides methods to enable shared mode or reset the passcode. */
class SharedModeProvider : FbPermissionContentProvider() {

  /**
   * Looked up by binding key on first use, not when the provider is constructed.
   */
  private val sharedModeManager: SharedModeManager by
      LazyBindings.of(BindingKey.Q4B_SHARED_MODE_MANAGER)
  private val policyMgmtLogger: PolicyMgmtLogger by
      LazyBindings.of(BindingKey.POLICY_MGMT_LOGGER)

  override fun getFbPermission(): String = FB_PERMISSION

  /**
   * Unknown names throw UnsupportedOperationException, so a null return from doCall comes only
   * from initPrivacyPages.
   */
  override fun doCall(method: String, arg: String?, extras: Bundle?): Bundle? {
    Log2.d(TAG, "doCall $method")
    return when (method) {
      ENABLE_SHARED_MODE_METHOD -> enableSharedMode()
      INIT_PRIVACY_PAGES -> initPrivacyPages()
      RESET_PASSCODE_METHOD -> resetPasscode()
      ENABLE_REQUIRED_APPS_UPDATE -> enableRequiredAppsUpdateReceiver()
      DISABLE_SESSION_END_RECEIVER_METHOD -> disableSessionReceiver()
      else -> throw UnsupportedOperationException("Unsupported method $method")
    }
  }

  /**
   * Data access isn't offered: this and the overrides below return null or 0 for any uri.
   */
  override fun doQuery(
      uri: Uri,
      projection: Array<String>?,
      selection: String?,
      selectionArgs: Array<String>?,
      sortOrder: String?
  ): Cursor? = null
  override fun doGetType(uri: Uri): String? = null
  override fun doInsert(uri: Uri, contentValues: ContentValues?): Uri? = null
  override fun doDelete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0
  override fun doUpdate(
      uri: Uri,
      contentValues: ContentValues?,
      selection: String?,
      selectionArgs: Array<String>?
  ): Int = 0

  private fun resetPasscode(): Bundle {
    // Any exception from the manager propagates to the caller here, unlike in enableSharedMode.
    val success = sharedModeManager.remediatePasscodeReset()
    val result = Bundle()
    result.putBoolean(RESET_PASSCODE_SUCCESS_KEY, success)
    return result
  }

  private fun initPrivacyPages(): Bundle? {
    Log2.i(TAG, "initPrivacyPages")
    // Runs first so AppContextHolder holds an instance before the updater is resolved from
    // DiResolver.
    maybeInit()
    val privacyUpdater =
        DiResolver.resolve(BindingKey.PRIVACY_PAGES_UPDATER) as PrivacyPagesUpdater
    privacyUpdater.init()
    return null
  }

  private fun enableSharedMode(): Bundle {
    Log2.i(TAG, "enableSharedMode")
    try {
      // The flag is the remediation result; the receiver is enabled only after that call returns,
      // whatever the flag says.
      val enabledSharedMode = sharedModeManager.remediatePasscodeReset()
      sharedModeManager.setReceiverEnabled(PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
      val bundle = Bundle()
      bundle.putBoolean(ENABLE_SHARED_MODE_SUCCESS_KEY, enabledSharedMode)
      return bundle
    } catch (e: IOException) {
      Log2.e(TAG, e, "Failed to read password reset token")
      val bundle = Bundle()
      bundle.putBoolean(ENABLE_SHARED_MODE_SUCCESS_KEY, false)
      return bundle
    }
  }

  private fun enableRequiredAppsUpdateReceiver(): Bundle {
    Log2.i(TAG, "enableRequiredAppsUpdateReceiver")
    policyMgmtLogger.eventLogger?.logEvent(EventType.REQUIRED_APPS_ENABLE_UPDATE_RECEIVER_STARTED)
    var updateResult = false
    // The result stays false without a context; when context is null, an error event carrying an
    // IllegalArgumentException is logged.
    context?.let {
      val componentName = ComponentName(it, RequiredAppsBootReceiver::class.java)
      val state = it.packageManager.getComponentEnabledSetting(componentName)

      // Enable the receiver unless it is already enabled.
      if (state != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
        it.packageManager.setComponentEnabledSetting(
            componentName,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP)
      } else {
        policyMgmtLogger.eventLogger?.logEvent(
            EventType.REQUIRED_APPS_ENABLE_UPDATE_RECEIVER_NOOP)
      }
      // An already enabled receiver still counts as success: the NOOP event is logged and the
      // result is true.
      updateResult = true
      policyMgmtLogger.eventLogger?.logEvent(
          EventType.REQUIRED_APPS_ENABLE_UPDATE_RECEIVER_SUCCESS)
    }
        ?: policyMgmtLogger.logErrorEvent(
            EventType.REQUIRED_APPS_ENABLE_UPDATE_RECEIVER_ERROR,
            IllegalArgumentException("context is null"))
    val bundle = Bundle()
    // The method-name constant doubles as the result key, so callers read the boolean under
    // ENABLE_REQUIRED_APPS_UPDATE.
    bundle.putBoolean(ENABLE_REQUIRED_APPS_UPDATE, updateResult)
    return bundle
  }

  private fun disableSessionReceiver(): Bundle? {
    sharedModeManager.setReceiverEnabled(PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
    val bundle = Bundle()
    // Reports true whenever setReceiverEnabled returns.
    bundle.putBoolean(DISABLE_SESSION_END_RECEIVER_SUCCESS_KEY, true)
    return bundle
  }

  private fun maybeInit() {
    // Requires context to be a non-null Application, or the cast throws. Init runs only while
    // AppContextHolder has no instance, so later calls skip it.
    val appContext = context as Application
    if (AppContextHolder.instance == null) {
      AppContextHolder.init(appContext)
      Log2.i(TAG, "FbInjector initialized")
    }
  }

  companion object {
    private const val TAG = "SharedModeProvider"
  }
}
