/*
 * Broadcast receiver that the install step targets with its session's PendingIntent; it reads the
 * installer's status extras and logs whether the package install succeeded or failed.
 */
package com.lorletix.q4bservice.provision.mm

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import app.parcel.Log2
import com.lorletix.q4b.common.constants.Constants
import com.lorletix.security.basecomponent.OculusSystemSecureBroadcastReceiver

class InstallReceiver : OculusSystemSecureBroadcastReceiver() {
    /**
     * Receives the installer's status for a committed session; the install task takes its result
     * from the session callback, so the status is only logged here.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // A missing status extra defaults to STATUS_FAILURE, so an intent without it is logged as
        // a failure.
        val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
        val packageName = intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME)
        val message = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE)
        if (status == PackageInstaller.STATUS_SUCCESS) {
            Log2.i(TAG, "Install of %s succeeded", packageName)
        } else {
            // Any non-success code, including pending user action, lands here together with the
            // installer's message.
            Log2.e(TAG, "Install of %s failed with status %d: %s", packageName, status, message)
        }
    }

    companion object {
        @JvmField
        val TAG = "${Constants.TAG_PREFIX}InstallReceiver"
    }
}
