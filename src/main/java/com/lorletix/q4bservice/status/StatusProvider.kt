/*
 * Answers one status question, whether enterprise mode is enabled, as a one-row cursor read from
 * ManagedMode, and implements the base provider's write-permission check. The check requires a
 * context, the PERMISSION grant and a binder call from another process. It then builds a
 * CallerToken for the calling uid from a process-wide CallerTokenCache and passes its identity to
 * AppAllowList.verify with two entries built from package names and certificate hashes. Insert,
 * update and delete do nothing.
 */
package com.lorletix.q4bservice.status

import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Binder
import android.os.Process

import app.parcel.AppAllowEntries
import app.parcel.AppAllowList
import app.parcel.AppAllowListBuilder
import app.parcel.CacheLock
import app.parcel.CallerIdentity
import app.parcel.CallerToken
import app.parcel.CallerTokenCache
import app.parcel.CertHash
import app.parcel.HashSets
import app.parcel.Log2
import app.parcel.SupportHashes

import com.facebook.secure.content.base.AbstractContentProvider
import com.lorletix.managed.ManagedMode

/** The ContentProvider for Quest For Business status. */
class StatusProvider : AbstractContentProvider() {

  /**
   * Set in onInitialize, which must run before doQuery reads it.
   */
  private lateinit var managedMode: ManagedMode

  override fun onInitialize() {
    managedMode = ManagedMode()
  }

  /**
   * Every uri gets the same single-item MIME type.
   */
  override fun doGetType(uri: Uri): String? {
    return STATUS_URI_TYPE
  }

  /** Determines whether the status provider is allowed to be used by the caller. */
  override fun onCheckWritePermissions(): Boolean {
    Log2.i(TAG, "onCheckPermissions")

    if (context == null) {
      Log2.w(TAG, "onCheckPermissions - false, getContext() is null")
      return false
    }

    val localContext = context
    if (localContext == null ||
        localContext.checkCallingOrSelfPermission(PERMISSION) != PackageManager.PERMISSION_GRANTED) {
      Log2.w(TAG, "onCheckPermissions - false, permission not granted")
      return false
    }

    // Rebuilt on each check from the two companion entries.
    val appAllowList = AppAllowListBuilder()
        .setApps(MICROSOFT_REMOTE_DESKTOP_APP)
        .setApps(E2E_SUPPORT_APP)
        .build()

    // The caller can only be identified from within a binder transaction.
    if (Binder.getCallingPid() == Process.myPid()) {
      // When no binder transaction is in progress, Binder.getCallingPid reports the local process,
      // so a matching pid means the caller can't be identified.
      throw IllegalStateException(
          "This method must be called on behalf of an IPC transaction from binder thread.")
    }
    val callingUid = Binder.getCallingUidOrThrow()
    Binder.getCallingPid()
    // Double-checked creation: the unlocked read is the fast path, and the second read inside the
    // lock keeps two racing threads from each storing a different cache.
    val tokenCache =
        CallerTokenCache.instance
            ?: synchronized(CacheLock::class.java) {
              CallerTokenCache.instance
                  ?: CallerTokenCache(localContext).also { CallerTokenCache.instance = it }
            }
    val callerToken: CallerToken
    // For this app's own uid, the token is created once with the next counter id and then reused.
    // Other uids get a fresh token on every call: if the counter reads 7, this caller gets id 7
    // and the next one gets 8.
    if (Process.myUid() == callingUid) {
      // Calls from this app's own uid share one cached token.
      val cachedToken = tokenCache.currentToken
      var token = cachedToken.get()
      if (token == null) {
        val tokenId = tokenCache.counter.getAndIncrement()
        val identity = CallerIdentity.create(tokenCache.context, callingUid, false)
        token = CallerToken(identity, tokenId)
        cachedToken.set(token)
      }
      callerToken = token
    } else {
      val tokenId = tokenCache.counter.getAndIncrement()
      val identity = CallerIdentity.create(tokenCache.context, callingUid, false)
      callerToken = CallerToken(identity, tokenId)
    }
    // The method reports true once verify returns.
    AppAllowList.verify(appAllowList, localContext, callerToken.identity, null)

    Log2.d(TAG, "onCheckPermissions granted")
    return true
  }

  override fun doQuery(
      uri: Uri,
      projection: Array<String>?,
      selection: String?,
      selectionArgs: Array<String>?,
      sortOrder: String?
  ): Cursor? {
    // Ignores uri, projection and selection. With enterprise mode on, the cursor has the single
    // column isQ4BManaged and the row [1]; otherwise the row is [0].
    val isEnterpriseModeEnabled = managedMode.isEnterpriseModeEnabled
    val matrixCursor = MatrixCursor(arrayOf(IS_Q4B_MANAGED))
    matrixCursor.addRow(arrayOf<Any>(if (isEnterpriseModeEnabled) 1 else 0))
    return matrixCursor
  }

  override fun doInsert(uri: Uri, contentValues: ContentValues?): Uri? {
    return null
  }

  override fun doDelete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
    return 0
  }

  override fun doUpdate(
      uri: Uri,
      contentValues: ContentValues?,
      selection: String?,
      selectionArgs: Array<String>?
  ): Int {
    return 0
  }

  companion object {
    private const val TAG = "StatusProvider"

    private const val STATUS_URI_TYPE = "vnd.android.cursor.item/vnd.com.oculus.q4bservice.status"

    const val AUTHORITY = "com.lorletix.q4bservice.status"
    const val PERMISSION = "com.lorletix.q4bservice.status.ACCESS_PERMISSION"
    const val MICROSOFT_REMOTE_DESKTOP_PACKAGE_NAME = "com.microsoft.rdc.androidx"

    private const val E2E_SUPPORT_PACKAGE_NAME = "com.lorletix.q4bservice.e2etestsupport"

    /**
     * Public, unlike the internal hash beside it; both go into the remote desktop entry below.
     */
    val MICROSOFT_REMOTE_DESKTOP_HASH_RELEASE =
        CertHash.of("gCR3I4ohWIRoQ6-A1_yCPTZsqj0PJvltpPjiLoXx0vU")

    private val MICROSOFT_REMOTE_DESKTOP_HASH_INTERNAL =
        CertHash.of("v9jJfXqW_aBGtss1M7NKbQ4Ho_6G8HOXjiTAcQ6ukNk")

    /**
     * Pairs the package name with a set holding both certificate hashes.
     */
    private val MICROSOFT_REMOTE_DESKTOP_APP =
        AppAllowEntries.create(
            MICROSOFT_REMOTE_DESKTOP_PACKAGE_NAME,
            HashSets.copyOf(
                MICROSOFT_REMOTE_DESKTOP_HASH_RELEASE, MICROSOFT_REMOTE_DESKTOP_HASH_INTERNAL))

    /**
     * The e2e support package is paired with SupportHashes.SIGNATURES instead of its own hashes.
     */
    private val E2E_SUPPORT_APP =
        AppAllowEntries.create(E2E_SUPPORT_PACKAGE_NAME, SupportHashes.SIGNATURES)

    /**
     * Name of the only column doQuery returns.
     */
    const val IS_Q4B_MANAGED = "isQ4BManaged"
  }
}
