package com.lorletix.q4b.common.logging

import com.crossapp.graphql.hardware.calls.ManagedQuestDeviceDownloadedFileInput
import com.crossapp.graphql.hardware.calls.OculusErroredCertificateInput
import com.crossapp.graphql.hardware.calls.OculusInstalledApplicationInput
import com.crossapp.graphql.hardware.calls.OculusInstalledCertificateInput
import parcel.Peripheral

/** Device state values collected for reporting. */
class Q4BDeviceStateInput {

  var peripherals: List<Peripheral>? = null

  var kioskEnabledStatus: String? = null

  var locale: String? = null

  /**
   * Byte counts are kept as strings, not numbers.
   */
  var totalBytes: String? = null

  var installedCertificates: List<OculusInstalledCertificateInput>? = null

  var currentWifiNetwork: String? = null

  var osUpdateStatus: String? = null

  var wifiNetworkRssi: Int? = null

  var timezone: String? = null

  var erredCertificates: List<OculusErroredCertificateInput>? = null

  var clientMutationId: String? = null

  var downloadedFiles: List<ManagedQuestDeviceDownloadedFileInput>? = null

  var availableBytes: String? = null

  var isInteractive: Boolean? = null

  var batteryLevel: Double? = null

  var passcodeComplexity: String? = null

  var wifiMacAddress: String? = null

  var osVersion: String? = null

  var provisioningState: String? = null

  var adminSettingStatus: String? = null

  var adminSettingExtraInfo: String? = null

  var adminAppInfo: Q4BDeviceAdminAppInfoInput? = null

  var configuredWifiNetworks: List<String>? = null

  var installedApps: List<OculusInstalledApplicationInput>? = null

  var wifiNetworkSource: String? = null

  var wifiNetworkSignalLevel: Int? = null

  var configVersion: String? = null
}
