/*
 * Turns an enrollment config query response into an EnrollmentConfig and completes the future the
 * callback was built with; onError forwards a query failure to that same future. onResult walks
 * me, then hwm_device, then management_info, failing with MissingBaseFields when a required level
 * is absent, and it stores is_owner_test_instance in preferences. It then collects
 * virtual-environment metadata, the device_config version and the kiosk flags. When
 * mdm_information is present, it validates that payload and builds the config here, caching it on
 * the repo. Otherwise it passes the collected values and the mdm_integration payload to
 * repo.computeConfigFromMdm.
 */
package com.lorletix.q4bservice.config

import app.parcel.AndroidUtils
import app.parcel.GraphQLModel
import app.parcel.Log2
import X.PackageDownloadOrigin
import app.parcel.ErrorCallback as QueryErrorCallback
import X.QueryResultCallback
import app.parcel.GraphQlResult as ResponseWrapper
import X.UriParser
import android.content.ComponentName
import android.os.PersistableBundle
import com.lorletix.q4b.common.logging.EventType
import com.lorletix.q4bservice.config.EnrollmentDeviceImpl.ManagementInfo as ManagementInfoImpl
import java.util.Locale
import java.util.concurrent.CompletableFuture
import java.util.function.Consumer

/**
 * Holds the repo for its dependencies and cache, the token used by this attempt (so a private
 * download URL can carry it), and the attempt's future. Each early return completes that future
 * with an error.
 */
class EnrollmentConfigRepoFetchConfigInternal(
    private val repo: EnrollmentConfigRepo,
    private val authToken: String?,
    private val resultFuture: CompletableFuture<EnrollmentConfig>
) : QueryResultCallback<EnrollmentConfigQueryResponse>, QueryErrorCallback {

    override fun onResult(data: ResponseWrapper<EnrollmentConfigQueryResponse>?) {
        // A null wrapper, null data or a missing me all fail the same way, with MissingBaseFields.
        val begin =
            (data?.data as GraphQLModel?)?.get("me", EnrollmentConfigQueryResponseImpl.Me::class.java)
        if (begin == null) {
            resultFuture.completeExceptionally(EnrollmentError.MissingBaseFields())
            return
        }
        val hwmDevice = begin.get(
                "hwm_device",
                EnrollmentConfigQueryResponseImpl.Me.HwmDevice::class.java
            )
        // The hardware device must be of the expected GraphQL type
        if (hwmDevice == null || hwmDevice.mRawModel.optString("__typename").hashCode() != -1554565315) {
            // The __typename is checked by comparing its hash with a fixed constant. A device with
            // any other typename is treated like a missing one.
            resultFuture.completeExceptionally(EnrollmentError.MissingBaseFields())
            return
        }
        // Re-wraps the raw hwm_device model as EnrollmentDeviceImpl for typed access to
        // management_info.
        val device = EnrollmentDeviceImpl(hwmDevice.mRawModel)

        // Fetch relevant EnrollmentDevice fields. If not appropriately set, abort
        val deviceConfig =
            device.get("management_info", ManagementInfoImpl::class.java)?.get(
                    "device_config",
                    ManagementInfoImpl.DeviceConfig::class.java
                ) ?: run {
                resultFuture.completeExceptionally(EnrollmentError.MissingBaseFields())
                return
            }
        // The fallback passed to optBoolean is the same field read as an int and converted through
        // AndroidUtils.toBoolean. Every boolean flag below uses the same pattern.
        val isOwnerOrInternal = device.mRawModel.optBoolean("is_owner_test_instance",
                AndroidUtils.toBoolean(device.mRawModel.optInt("is_owner_test_instance"))
            )
        val prefManager = repo.preferences.preferencesManager
        // Stored before any MDM validation, so it is saved even if the config later fails.
        prefManager.store.putBoolean(
                "is_q4b_test_instance",
                isOwnerOrInternal
            )
        val virtualEnvironmentConfig =
            device.get(
                    "management_info",
                    ManagementInfoImpl::class.java
                )?.get(
                    "virtual_environment",
                    ManagementInfoImpl.VirtualEnvironment::class.java
                )
        // Each value is stored as getString returns it. With no virtual_environment the bundle
        // stays empty and only a warning is logged.
        val deviceMetadata = PersistableBundle()
        if (virtualEnvironmentConfig != null) {
            deviceMetadata.putString(
                "packageName",
                virtualEnvironmentConfig.getString("package_name")
            )
            deviceMetadata.putString(
                "debugPackageName",
                virtualEnvironmentConfig.getString("debug_package_name")
            )
            deviceMetadata.putString(
                "mrHomeWorldId",
                virtualEnvironmentConfig.getString("mr_home_world_id")
            )
            deviceMetadata.putString(
                "vrHomeWorldId",
                virtualEnvironmentConfig.getString("vr_home_world_id")
            )
            deviceMetadata.putString(
                "footprintPackageName",
                virtualEnvironmentConfig.getString("footprint_package_name")
            )
            deviceMetadata.putString(
                "vistaPackageName",
                virtualEnvironmentConfig.getString("vista_package_name")
            )
        } else {
            Log2.w(
                EnrollmentConfigRepo.Companion.TAG,
                "Virtual Environment Config is null"
            )
        }
        // deviceConfig was already required above, so config_version is always read from a present
        // object.
        val managedDeviceState = deviceConfig.mRawModel.optInt("config_version")
        val mdmInformation = device.get(
            "management_info",
            ManagementInfoImpl::class.java
        )?.get(
            "mdm_information",
            ManagementInfoImpl.MdmInformation::class.java
        )
        // This is_edu_owned value, not is_owner_test_instance, becomes isEduOwned on both paths.
        // On the fallback path it is passed as computeConfigFromMdm's isOwnerOrInternal argument.
        val isEduOwned = device.mRawModel.optBoolean("is_edu_owned",
            AndroidUtils.toBoolean(device.mRawModel.optInt("is_edu_owned"))
        )
        // When kiosk_config is absent, both kiosk flags below default to false.
        val kioskConfig = device.get("management_info", ManagementInfoImpl::class.java)
            ?.get("device_config", ManagementInfoImpl.DeviceConfig::class.java)
            ?.get("kiosk_config", ManagementInfoImpl.DeviceConfig.KioskConfig::class.java)
        val isPassthroughEnabled =
            if (kioskConfig != null) kioskConfig.mRawModel.optBoolean(
                "is_passthrough_enabled",
                AndroidUtils.toBoolean(kioskConfig.mRawModel.optInt("is_passthrough_enabled"))
            ) else false
        val isKioskModeEnabled =
            if (kioskConfig != null) kioskConfig.mRawModel.optBoolean(
                "is_enabled",
                AndroidUtils.toBoolean(kioskConfig.mRawModel.optInt("is_enabled"))
            ) else false
        if (mdmInformation != null) { // Handle the case where mdm_information is non-null
            // Use the DeviceAdmin information provided in the mdm_information payload
            AndroidUtils.logRequiredAppsEvent(
                repo.enrollmentLogger,
                EventType.ENROLLMENT_CONFIG_COMPUTE_FROM_MDM_INFORMATION
            )
            val componentName = mdmInformation.getString("component_name")

            // Require: component name is non-null
            if (componentName == null) {
                resultFuture.completeExceptionally(EnrollmentError.MissingComponent())
                return
            }
            val cn = ComponentName.unflattenFromString(componentName)

            // Require: component must be parseable
            if (cn == null) {
                resultFuture.completeExceptionally(
                    EnrollmentError.InvalidComponent("Invalid component: $componentName")
                )
                return
            }

            // Require: either both or neither downloadUrl and checksum are set
            if ((mdmInformation.getString("package_download_uri") == null
                        && mdmInformation.getString("signature_checksum") != null)
                || (mdmInformation.getString("package_download_uri") != null
                        && mdmInformation.getString("signature_checksum") == null)
            ) {
                // Example: a URI without a checksum, or a checksum without a URI, fails here. Both
                // being null means there is no download, and that is accepted.
                resultFuture.completeExceptionally(EnrollmentError.MissingDownloadFields())
                return
            }
            var downloadUri = mdmInformation.getString("package_download_uri")

            var downloadUriOrigin: PackageDownloadOrigin? = null

            // The origin is upper-cased with Locale.US before valueOf. An absent, null, empty or
            // unknown value leaves it null, which skips the token attachment.
            if (!mdmInformation.mRawModel.isNull("package_download_origin")) {
                val modelName = mdmInformation.mRawModel.optString("package_download_origin")
                if (!modelName.isNullOrEmpty()) {
                    try {
                        downloadUriOrigin =
                            PackageDownloadOrigin.valueOf(modelName.uppercase(Locale.US))
                    } catch (illegalArgumentException: IllegalArgumentException) {
                        // Unknown origins are ignored
                    }
                }
            }
            // Only a Q4B_PRIVATE origin gets the device token appended as an access_token query
            // parameter. If a SecurityException is thrown, downloadUri keeps its original value
            // and the config is still built.
            if (downloadUri != null && downloadUriOrigin == PackageDownloadOrigin.Q4B_PRIVATE) {
                try {
                    val uri = UriParser.parse(downloadUri, null)
                    val uriBuilder = uri.buildUpon()
                    val token = if (authToken == null) null else "OC|<APP_ID>||{\"device_access_token\":\"$authToken\"}"
                    uriBuilder.appendQueryParameter("access_token", token)
                    Log2.i(
                        EnrollmentConfigRepo.Companion.TAG,
                        "Attached auth token to MDM app download url"
                    )
                    downloadUri = uriBuilder.build().toString()
                } catch (e: SecurityException) {
                    Log2.e(
                        EnrollmentConfigRepo.Companion.TAG,
                        e,
                        "Couldn't attach auth token to MDM app download url"
                    )
                }
            }

            // Build the extras bundle
            val extras = PersistableBundle()
            // Here a missing extra_bundles object or bundle list simply yields an empty extras
            // bundle, and entries lacking a key or value are skipped.
            mdmInformation.get(
                    "extra_bundles",
                    ManagementInfoImpl.MdmInformation.ExtraBundles::class.java
                )
                ?.getList(
                    "bundle",
                    ManagementInfoImpl.MdmInformation.ExtraBundles.Bundle::class.java
                )?.forEach(
                    Consumer<ManagementInfoImpl.MdmInformation.ExtraBundles.Bundle> { extraBundle ->
                        val key = extraBundle.getString("key")
                        val value = extraBundle.getString("value")
                        if (key != null && value != null) {
                            extras.putString(key, value)
                        }
                    })

            // Construct the EnrollmentConfig
            val config = EnrollmentConfig(
                deviceAdminComponent = cn,
                deviceAdminDownloadLocation = downloadUri,
                deviceAdminDownloadChecksum = mdmInformation.getString("signature_checksum"),
                deviceAdminDownloadCookieHeader = mdmInformation.getString("package_download_cookie_header"),
                deviceAdminExtras = extras,
                deviceMetadata = deviceMetadata,
                managedDeviceState = managedDeviceState,
                mdmConfigVersion = mdmInformation.mRawModel.optInt("version"),
                isEduOwned = isEduOwned,
                isPassthroughEnabled = isPassthroughEnabled,
                isKioskModeEnabled = isKioskModeEnabled
            )
            Log2.i(
                EnrollmentConfigRepo.Companion.TAG,
                "Using MDM Config from mdm_information : $config"
            )

            // Cache a reference to the config
            repo.cachedEnrollmentConfig = config
            // Completing after the cache write means dependents of resultFuture already see this
            // config in repo.cachedEnrollmentConfig.
            resultFuture.complete(config)

            // We are done handling the config
            return
        }

        // Without mdm_information, fall back to mdm_integration
        val isMdmAppEnabled = device.get("management_info", ManagementInfoImpl::class.java)?.mRawModel?.let {
            // Defaults to false when management_info is missing. This value becomes
            // computeConfigFromMdm's endUserOptedIn.
            it.optBoolean("is_mdm_app_enabled", AndroidUtils.toBoolean(it.optInt("is_mdm_app_enabled")))
        } ?: false
        val mdmIntegration = device.get("management_info", ManagementInfoImpl::class.java)
            ?.get(
                "mdm_integration",
                ManagementInfoImpl.MdmIntegration::class.java
            )
        // A null mdmIntegration is valid here and selects a built-in component. On this path the
        // repo, not this callback, completes resultFuture.
        repo.computeConfigFromMdm(
            deviceMetadata, mdmIntegration, resultFuture, managedDeviceState,
            isMdmAppEnabled, isEduOwned, isPassthroughEnabled, isKioskModeEnabled
        )
    }

    /**
     * Forwards the query failure unchanged, so the attempt's handle stage logs it and the repo's
     * retry chain can start the next attempt.
     */
    override fun onError(exception: Throwable?) {
        resultFuture.completeExceptionally(exception)
    }
}
