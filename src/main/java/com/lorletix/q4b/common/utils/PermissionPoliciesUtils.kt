/*
 * Looks up the platform permission group of a permission on Android S and later. The asynchronous
 * PackageManager callback runs on a shared BackgroundThreadExecutor and completes a future that
 * the caller blocks on. The result is the group, or null when the package manager is absent or any
 * step fails.
 */
package com.lorletix.q4b.common.utils

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.lorletix.q4b.common.constants.Constants
import com.lorletix.threadexecutors.BackgroundThreadExecutor
import java.util.concurrent.CompletableFuture
import java.util.function.Consumer
import kotlin.jvm.JvmStatic
import app.parcel.Log2

object PermissionPoliciesUtils {
  val TAG = "${Constants.TAG_PREFIX}PermissionPoliciesUtils"

  @JvmStatic
  @RequiresApi(Build.VERSION_CODES.S)
  fun getPermissionGroup(context: Context, permission: String): String? {
    val packageManager = context.packageManager ?: return null
    Log2.d(TAG, "Attempting to get permission group for $permission on background thread")
    return try {
      val future = CompletableFuture<Any>()
      // Lazily creates the shared legacy executor
      val executor =
          synchronized(BackgroundThreadExecutor::class.java) {
            // Holding the class lock stops two concurrent first callers from each creating an
            // executor.
            BackgroundThreadExecutor.sLegacyInstance
                ?: BackgroundThreadExecutor().also { BackgroundThreadExecutor.sLegacyInstance = it }
          }
      packageManager.getGroupOfPlatformPermission(
          permission, executor, Consumer { group: String? -> future.complete(group) })
      // Blocks with no timeout until the consumer runs; a null group from the platform is returned
      // as null.
      val group = future.get() as String?
      Log2.d(TAG, "Returning permission group $group for $permission from background thread")
      group
    } catch (e: Exception) {
      // Interruption and execution failures from get are logged and also end in null.
      Log2.e(TAG, "Failed to get permission group for $permission", e)
      null
    }
  }
}
