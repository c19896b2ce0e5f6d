/*
 * Static helpers that each forward one call to a given Android system service and return its
 * result unchanged. Callers pass in the service object, so this object holds no state beyond the
 * REASON constant.
 */
package com.lorletix.q4b.common.os

import android.app.ActivityManager
import android.app.admin.DevicePolicyManager
import android.content.pm.PackageManager
import android.content.pm.UserInfo
import android.os.UserManager

// Thin wrappers around Android system APIs.
object AndroidWrapper {
    const val REASON: String = "Shutdown by Device Owner"

    @JvmStatic
    fun getProvisioningState(dpm: DevicePolicyManager): Int {
        return dpm.userProvisioningState
    }

    @JvmStatic
    fun getUserProvisioningState(dpm: DevicePolicyManager): Int = getProvisioningState(dpm)

    @JvmStatic
    fun forceStopPackage(activityManager: ActivityManager, packageName: String) {
        activityManager.forceStopPackage(packageName)
    }

    @JvmStatic
    fun getAliveUsers(userManager: UserManager): List<UserInfo> {
        return userManager.aliveUsers
    }

    @JvmStatic
    fun clearAppUserData(pm: PackageManager, packageName: String) {
        // A null observer means no completion callback, so the caller cannot tell here when the
        // clearing finishes or whether it worked.
        pm.clearApplicationUserData(packageName, null)
    }

    @JvmStatic
    fun removeUser(userManager: UserManager, userId: Int): Boolean {
        // The true/false result from UserManager is passed through unchanged, not checked.
        return userManager.removeUser(userId)
    }
}
