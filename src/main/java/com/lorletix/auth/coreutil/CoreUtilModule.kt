/*
 * Supplies one FbPermission per application scope, built from a caller check chosen by this app's
 * own signature and from a reporter that drops every message.
 */
@file:InjectorModule

package com.lorletix.auth.coreutil

import android.app.Application
import app.parcel.AppContextHolder
import app.parcel.FbPermission
import app.parcel.KnownSignatures
import app.parcel.Reporter
import app.parcel.SignatureUtils
import app.parcel.TrustedCheck
import app.parcel.UntrustedCheck
import com.facebook.inject.InjectorModule
import com.facebook.inject.ProviderMethod
import com.facebook.inject.ScopedOn

@ProviderMethod
@ScopedOn(Application::class)
fun provideFbPermission(): FbPermission {
  val context = AppContextHolder.get()
  // TrustedCheck is chosen only when the signature of this app's own package, not a caller's, is
  // in KnownSignatures.trustedSignatures; any other signature gives UntrustedCheck.
  val trustedCallerCheck =
    if (KnownSignatures.trustedSignatures.contains(SignatureUtils.signatureFromPackage(context, context.packageName))) {
      TrustedCheck()
    } else {
      UntrustedCheck()
    }

  // Reporter that discards everything
  val logger = object : Reporter {
    override fun report(message: String) {}

    override fun report(tag: String?, message: String?, throwable: Throwable?) {}
  }
  return FbPermission(logger, trustedCallerCheck)
}
