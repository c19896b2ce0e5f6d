/*
 * Looks up signature data for a named package by passing the name and the application context to
 * SignatureUtils.
 */
package com.lorletix.auth.coreutil

import app.parcel.AppContextHolder
import app.parcel.AppSignature
import app.parcel.PackageSignatureInfo
import app.parcel.SignatureUtils
import com.facebook.ultralight.Inject

/**
 * A utility that retrieves package signature information for a package name.
 */
class AppVerifierUtils @Inject constructor() {
  /**
   * Read once at construction, so AppContextHolder must already hold the context before this class
   * is created.
   */
  private val context = AppContextHolder.get()

  fun getPackageInfoWithSignature(packageName: String): PackageSignatureInfo =
    SignatureUtils.packageInfoWithSignature(context, packageName)

  fun getSignatureFromPackageName(packageName: String): AppSignature =
    SignatureUtils.signatureFromPackage(context, packageName)
}
