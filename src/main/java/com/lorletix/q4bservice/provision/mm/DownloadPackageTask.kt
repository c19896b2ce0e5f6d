/*
 * Describes one APK download: the URL and request headers the manager's handler uses, the fixed
 * cache file it writes to, and that file's location once set, which the manager deletes at
 * cleanup.
 */
package com.lorletix.q4bservice.provision.mm

import android.content.Context
import app.parcel.BindingKey
import app.parcel.DiResolver
import com.lorletix.q4b.common.constants.Constants
import com.lorletix.q4b.common.logging.PolicyMgmtLogger
import java.io.File
import java.io.IOException

class DownloadPackageTask @Throws(IOException::class) constructor(
    context: Context,
    callback: AbstractMixedModeTask.Callback,
    val downloadUrl: String,
    val requestHeaders: Map<String, String>
) : AbstractMixedModeTask(context, callback), PackageLocationProvider {
    val path: String
    override var packageLocation: File? = null
    val policyMgmtLogger: PolicyMgmtLogger =
        DiResolver.resolve(BindingKey.POLICY_MGMT_LOGGER) as PolicyMgmtLogger

    companion object {
        @JvmField
        val TAG: String = "${Constants.TAG_PREFIX}DownloadPackageTask"
    }

    init {
        // Every instance uses the same file name in the cache directory, so each download replaces
        // the previous one.
        path = context.cacheDir.canonicalPath + "/tmp_mdm.apk"
    }
}
