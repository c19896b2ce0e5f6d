/*
 * Deprecated mutable holder for an app's installed and latest version details, size and release
 * date; all fields default to null.
 */
package com.lorletix.library.model

@Deprecated("Use AppUpdateInfo AIDL interface instead")
data class AppUpdateInfo(
    var appId: String? = null,
    var installedVersionName: String? = null,
    var installedVersionCode: Long? = null,
    var latestVersionName: String? = null,
    var latestVersionCode: Long? = null,
    var size: String? = null,
    var releaseDate: Long? = null
)
