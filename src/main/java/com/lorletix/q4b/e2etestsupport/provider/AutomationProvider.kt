/*
 * Content provider whose only working entry point is call(); query, insert, update, delete and
 * getType do nothing and return null or 0. Each call() first checks the caller, then dispatches on
 * a name from Methods to a handler that returns a Bundle with a boolean under RESULT_KEY. Account
 * creation reads its extras under AccountsHelper's keys and hands them to AccountsHelper. The
 * token method resolves the shared DeviceTokenProvider and blocks until it finishes or fails.
 */
package com.lorletix.q4b.e2etestsupport.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import app.parcel.BindingKey
import app.parcel.DiResolver
import app.parcel.QLog
import app.parcel.ScopedProvider
import com.lorletix.q4b.common.utils.storage.Q4BPreferences
import kotlinx.coroutines.runBlocking

class AutomationProvider : ContentProvider() {
  companion object {
    private const val TAG = "AutomationProvider"
    const val PERMISSION = "com.lorletix.permission.ACCESS_Q4B_AUTOMATION_PROVIDER"
    const val TOKEN_KEY = "token"
    const val RESULT_KEY = "result"
  }

  /**
   * No setup happens here; each handler resolves what it needs when it is called.
   */
  override fun onCreate(): Boolean {
    return true
  }

  override fun query(
      uri: Uri,
      projection: Array<out String>?,
      selection: String?,
      selectionArgs: Array<out String>?,
      sortOrder: String?
  ): Cursor? {
    return null
  }

  override fun insert(uri: Uri, values: ContentValues?): Uri? {
    return null
  }

  override fun update(
      uri: Uri,
      values: ContentValues?,
      selection: String?,
      selectionArgs: Array<out String>?
  ): Int {
    return 0
  }

  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
    return 0
  }

  override fun getType(uri: Uri): String? {
    return null
  }

  /**
   * Binder.getCallingUid and getCallingPid give the IPC caller while call() is being served. A
   * caller with uid 10123 and no grant gets a SecurityException, while uid 0 passes even without
   * the permission.
   */
  private fun enforceCallerTrust() {
    val callingUid = Binder.getCallingUid()
    val callingPid = Binder.getCallingPid()
    val context = requireNotNull(context)
    val permissionStatus = context.checkPermission(PERMISSION, callingPid, callingUid)
    val hasPermission = permissionStatus == PackageManager.PERMISSION_GRANTED
    val isRootUser = callingUid == 0
    if (!hasPermission && !isRootUser) {
      throw SecurityException(
          "Access denied: UID $callingUid does not have $PERMISSION permission and is " +
              "not root"
      )
    }
  }

  /**
   * The trust check runs before dispatch, so even an unsupported name is rejected with
   * SecurityException for an untrusted caller, and only a trusted caller reaches the
   * RuntimeException.
   */
  override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
    QLog.d(TAG, "call $method")
    enforceCallerTrust()
    when (method) {
      Methods.GET_DEVICE_AUTH_TOKEN -> {
        return fetchDeviceAuthToken(extras)
      }
      Methods.SETUP_ADMIN_POLICY_COMPLIANCE -> {
        return setupAdminPolicyCompliance(extras)
      }
      Methods.CREATE_MIRA_ACCOUNTS -> {
        return createMIRAAccounts(extras)
      }
      Methods.LAUNCH_NOOP -> {
        return launchNoOp()
      }
      else -> {
        throw RuntimeException("Unsupported method $method")
      }
    }
  }

  /**
   * Does no work; a true result only shows the call got past the trust check.
   */
  private fun launchNoOp(): Bundle {
    return Bundle().apply { putBoolean(RESULT_KEY, true) }
  }

  /**
   * All four extras are required, and a missing or null one throws IllegalArgumentException before
   * any account is added. The result is true even when AccountsHelper logged an AuthError, since
   * the helper does not rethrow it.
   */
  private fun createMIRAAccounts(extras: Bundle?): Bundle {
    QLog.d(TAG, "createMIRAAccounts called with extras: ${extras?.keySet()}")
    val frlUserId = requireNotNull(extras?.getString(AccountsHelper.FRL_USER_ID_KEY))
    val frlAccessToken = requireNotNull(extras?.getString(AccountsHelper.FRL_ACCESS_TOKEN_KEY))
    val ocUserId = requireNotNull(extras?.getString(AccountsHelper.HORIZON_PROFILE_ID_KEY))
    val ocUserToken = requireNotNull(extras?.getString(AccountsHelper.HORIZON_PROFILE_TOKEN_KEY))

    AccountsHelper.createMIRAAccounts(
        context = requireNotNull(context),
        frlUserId = frlUserId,
        frlAccessToken = frlAccessToken,
        ocUserId = ocUserId,
        ocUserToken = ocUserToken,
    )

    return Bundle().apply { putBoolean(RESULT_KEY, true) }
  }

  private fun setupAdminPolicyCompliance(extras: Bundle?): Bundle {
    QLog.d(TAG, "setupAdminPolicyCompliance called with extras: $extras")
    // Throws ClassCastException if the binding does not resolve to a Q4BPreferences.
    val prefs = DiResolver.getProvider(BindingKey.Q4BPREFERENCES) as Q4BPreferences
    // apply() writes in the background, so the true result can come back before the value reaches
    // disk; the extras are only logged.
    prefs.prefs.edit().putBoolean("q4bservice_is_1p_mdm_setup_complete", true).apply()
    val result = Bundle().apply { putBoolean(RESULT_KEY, true) }
    return result
  }

  private fun fetchDeviceAuthToken(extras: Bundle?): Bundle {
    QLog.d(TAG, "fetchDeviceAuthToken called with extras: $extras")
    val deviceToken: DeviceTokenProvider by ScopedProvider.of(BindingKey.DEVICETOKENPROVIDER)
    var token = ""
    var success = false
    try {
      // runBlocking holds the binder thread until the fetch, including every retry, completes or
      // fails.
      runBlocking {
        token = deviceToken.fetchSynchronously()
        success = true
      }
    } catch (e: Exception) {
      QLog.e(TAG, "Failed to fetch device auth token", e)
      success = false
    }
    val result = Bundle().apply { putBoolean(RESULT_KEY, success) }
    // TOKEN_KEY is present only on success, so a client reading it after a failure gets null.
    if (success) {
      result.putString(TOKEN_KEY, token)
    }
    return result
  }

}
