/*
 * Holds the settings for enrolling a device with an admin component: download location, checksum
 * and cookie header, two option bundles, two version numbers and three mode flags. It travels
 * through a Parcel by way of writeToParcel and CREATOR, whose field order must match the parcel
 * constructor. Equality and hashing are hand-written so bundles are compared entry by entry
 * through areBundlesEqual. mdmIntegrationVersion takes no part in equality, hashing or the parcel.
 */
package com.lorletix.q4bservice.config

import android.content.ComponentName
import android.os.Parcel
import android.os.Parcelable
import android.os.PersistableBundle

data class EnrollmentConfig(
    val componentName: ComponentName,
    val downloadLocation: String?,
    val checksum: String?,
    val cookieHeader: String?,
    val extrasBundle: PersistableBundle?,
    val virtualEnvironmentConfigBundle: PersistableBundle?,
    val configVersion: Int,
    val mdmIntegrationVersion: Int,
    val isEduOwned: Boolean,
    val isPassthroughByDefault: Boolean,
    val isSharedModeEnabled: Boolean
) :
    Parcelable {
    /**
     * Kotlin evaluates named arguments in the order written, which keeps these reads aligned with
     * writeToParcel; moving one shifts every later read. mdmIntegrationVersion is not in the
     * parcel, so a config read back always has -1 there, and a missing component name throws
     * IllegalStateException.
     */
    constructor(parcel: Parcel) : this(
        componentName = parcel.readParcelable(ComponentName::class.java.classLoader)
            ?: throw IllegalStateException("Required value was null."),
        downloadLocation = parcel.readString(),
        checksum = parcel.readString(),
        cookieHeader = parcel.readString(),
        configVersion = parcel.readInt(),
        extrasBundle = parcel.readPersistableBundle(EnrollmentConfig::class.java.classLoader),
        virtualEnvironmentConfigBundle = parcel.readPersistableBundle(EnrollmentConfig::class.java.classLoader),
        mdmIntegrationVersion = -1,
        isEduOwned = parcel.readBoolean(),
        isPassthroughByDefault = parcel.readBoolean(),
        isSharedModeEnabled = parcel.readBoolean()
    )

    /**
     * A field added here must be read back at the same position in the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(componentName, flags)
        parcel.writeString(downloadLocation)
        parcel.writeString(checksum)
        parcel.writeString(cookieHeader)
        parcel.writeInt(configVersion)
        parcel.writePersistableBundle(extrasBundle)
        parcel.writePersistableBundle(virtualEnvironmentConfigBundle)
        parcel.writeBoolean(isEduOwned)
        parcel.writeBoolean(isPassthroughByDefault)
        parcel.writeBoolean(isSharedModeEnabled)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Prints na for each null string or bundle; the two version numbers are not printed.
     */
    override fun toString(): String {
        return """
          EnrollmentConfig{
              componentName=$componentName,
              downloadLocation='${downloadLocation ?: "na"}',
              checksum='${checksum ?: "na"}',
              cookieHeader='${cookieHeader ?: "na"}',
              extrasBundle='${extrasBundle?.toString() ?: "na"}',
              virtualEnvironmentConfigBundle='${virtualEnvironmentConfigBundle?.toString() ?: "na"}',
              isEduOwned=$isEduOwned,
              isPassthroughByDefault=$isPassthroughByDefault,
              isSharedModeEnabled=$isSharedModeEnabled
          }
      """.trimIndent()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) { return true }
        if (other == null || javaClass != other.javaClass) { return false }

        other as EnrollmentConfig

        if (componentName != other.componentName) { return false }
        if (downloadLocation != other.downloadLocation) { return false }
        if (checksum != other.checksum) { return false }
        if (cookieHeader != other.cookieHeader) { return false }
        if (configVersion != other.configVersion) { return false }
        // Both bundles present: compare entries. Exactly one present: unequal. Both null: go on to
        // the next field.
        if (extrasBundle != null && other.extrasBundle != null) {
            if (!areBundlesEqual(extrasBundle, other.extrasBundle)) {
                return false
            }
        } else if (extrasBundle == null && other.extrasBundle != null ||
            extrasBundle != null && other.extrasBundle == null
        ) {
            return false
        }
        // Same three cases as for extrasBundle.
        if (virtualEnvironmentConfigBundle != null && other.virtualEnvironmentConfigBundle != null) {
            if (!areBundlesEqual(
                    virtualEnvironmentConfigBundle, other.virtualEnvironmentConfigBundle
                )
            ) {
                return false
            }
        } else if (virtualEnvironmentConfigBundle == null && other
                .virtualEnvironmentConfigBundle != null ||
            virtualEnvironmentConfigBundle != null && other
                .virtualEnvironmentConfigBundle == null
        ) {
            return false
        }
        // mdmIntegrationVersion is never compared, so configs that differ only there are equal.
        return if (isEduOwned != other.isEduOwned) { false } else if (isPassthroughByDefault != other.isPassthroughByDefault) { false } else { isSharedModeEnabled == other.isSharedModeEnabled }
    }

    /**
     * Uses only fields that equals also checks, and for bundles only their key sets, which equal
     * bundles share, so equal configs hash alike. Example: with every string and bundle null,
     * configVersion 1 and only isEduOwned true, the result is ((31h + 1) * 31 + 1) * 961, where h
     * is the component's hash, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = componentName.hashCode()
        // Null fields are skipped entirely rather than contributing a zero.
        if (downloadLocation != null) { result = 31 * result + downloadLocation.hashCode() }
        if (checksum != null) { result = 31 * result + checksum.hashCode() }
        if (cookieHeader != null) { result = 31 * result + cookieHeader.hashCode() }
        if (extrasBundle != null) { result = 31 * result + extrasBundle.keySet().hashCode() }
        if (virtualEnvironmentConfigBundle != null) { result = 31 * result + virtualEnvironmentConfigBundle.keySet().hashCode() }
        result = 31 * result + configVersion
        result = 31 * result + if (isEduOwned) 1 else 0
        result = 31 * result + if (isPassthroughByDefault) 1 else 0
        result = 31 * result + if (isSharedModeEnabled) 1 else 0
        return result
    }

    /**
     * invoke passes its arguments by position, so managedDeviceState becomes configVersion,
     * mdmConfigVersion becomes mdmIntegrationVersion, deviceMetadata becomes
     * virtualEnvironmentConfigBundle, isPassthroughEnabled becomes isPassthroughByDefault and
     * isKioskModeEnabled becomes isSharedModeEnabled.
     */
    companion object {
        /** Builds a config from the device-admin terms the enrollment query callers use. */
        operator fun invoke(
            deviceAdminComponent: ComponentName,
            deviceAdminDownloadLocation: String?,
            deviceAdminDownloadChecksum: String?,
            deviceAdminDownloadCookieHeader: String?,
            deviceAdminExtras: PersistableBundle?,
            deviceMetadata: PersistableBundle?,
            managedDeviceState: Int,
            mdmConfigVersion: Int,
            isEduOwned: Boolean,
            isPassthroughEnabled: Boolean,
            isKioskModeEnabled: Boolean
        ) = EnrollmentConfig(
            deviceAdminComponent, deviceAdminDownloadLocation, deviceAdminDownloadChecksum,
            deviceAdminDownloadCookieHeader, deviceAdminExtras, deviceMetadata, managedDeviceState,
            mdmConfigVersion, isEduOwned, isPassthroughEnabled, isKioskModeEnabled
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<EnrollmentConfig> {
            override fun createFromParcel(parcel: Parcel): EnrollmentConfig {
                return EnrollmentConfig(parcel)
            }

            override fun newArray(size: Int): Array<EnrollmentConfig?> {
                return arrayOfNulls(size)
            }
        }

        // Compares two bundles key by key; an entry whose value is null never matches.
        fun areBundlesEqual(bundle: PersistableBundle?, otherBundle: PersistableBundle?): Boolean {
            if (bundle == null && otherBundle == null) {
                return true
            }
            if (bundle != null && otherBundle != null) {
                val keys = bundle.keySet()
                val otherKeys = otherBundle.keySet()
                // Equal sizes plus containsAll means the key sets match; then each value must be
                // non-null and equal. Example: {a=1} against {a=1, b=2} fails on size, and {a=1}
                // against {a=null} fails on the null.
                if (keys.size == otherKeys.size && keys.containsAll(otherKeys)) {
                    for (key in keys) {
                        val value = bundle.get(key)
                        val otherValue = otherBundle.get(key)
                        if (value == null || otherValue == null || value != otherValue) {
                            return false
                        }
                    }
                    return true
                }
            }
            // Reached when exactly one bundle is null or the key sets differ.
            return false
        }
    }
}
