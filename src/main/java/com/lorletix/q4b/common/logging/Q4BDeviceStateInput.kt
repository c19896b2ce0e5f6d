/*
 * Plain mutable holder with no behaviour. Every field is nullable and starts as null, so "never
 * set" can be told apart from an empty value. Fields marked @JvmField are public fields to Java
 * callers. The others are reached through generated getters and setters. Byte counts are held as
 * strings. Admin app details live in a nested Q4BDeviceAdminAppInfoInput.
 */
package com.lorletix.q4b.common.logging

import com.crossapp.graphql.hardware.calls.ManagedQuestDeviceDownloadedFileInput
import com.crossapp.graphql.hardware.calls.OculusErroredCertificateInput
import com.crossapp.graphql.hardware.calls.OculusInstalledApplicationInput
import com.crossapp.graphql.hardware.calls.OculusInstalledCertificateInput
import parcel.Peripheral

/** Device state values collected for reporting. */
class Q4BDeviceStateInput {

  var peripherals: List<Peripheral>? = null

  @JvmField var kioskEnabledStatus: String? = null

  var locale: String? = null

  /**
   * Held as a String rather than a number, like availableBytes.
   */
  @JvmField var totalBytes: String? = null

  var installedCertificates: List<OculusInstalledCertificateInput>? = null

  @JvmField var currentWifiNetwork: String? = null

  @JvmField var osUpdateStatus: String? = null

  @JvmField var wifiNetworkRssi: Int? = null

  var timezone: String? = null

  var erredCertificates: List<OculusErroredCertificateInput>? = null

  var clientMutationId: String? = null

  @JvmField var downloadedFiles: List<ManagedQuestDeviceDownloadedFileInput>? = null

  @JvmField var availableBytes: String? = null

  @JvmField var isInteractive: Boolean? = null

  var batteryLevel: Double? = null

  @JvmField var passcodeComplexity: String? = null

  @JvmField var wifiMacAddress: String? = null

  var osVersion: String? = null

  var provisioningState: String? = null

  var adminSettingStatus: String? = null

  var adminSettingExtraInfo: String? = null

  /**
   * Nested object, null until assigned. Its own fields default to empty strings.
   */
  var adminAppInfo: Q4BDeviceAdminAppInfoInput? = null

  var configuredWifiNetworks: List<String>? = null

  var installedApps: List<OculusInstalledApplicationInput>? = null

  @JvmField var wifiNetworkSource: String? = null

  @JvmField var wifiNetworkSignalLevel: Int? = null

  var configVersion: String? = null
}
