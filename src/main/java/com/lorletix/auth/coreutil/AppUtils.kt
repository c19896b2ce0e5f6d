/*
 * Exposes the app's own version name, read once from the package manager on first access and then
 * cached.
 */
package com.lorletix.auth.coreutil

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject

/** Wrapper for app utility functions  */
@ScopedOn(Context::class)
@SuppressLint("DeprecatedMethod")
class AppUtils @Inject constructor(
  private val context: Context
) {

  val versionName: String by lazy {
    try {
      context.packageManager.getPackageInfo(context.packageName, 0)?.versionName
    } catch (e: PackageManager.NameNotFoundException) {
      null
    } ?: "85.0.0.318.1712"
  }
}
