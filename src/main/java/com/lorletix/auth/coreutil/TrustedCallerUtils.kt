/*
 * Builds a TrustedCaller for one package by handing its name to TrustedCallerBuilder.addSignature
 * and then building.
 */
package com.lorletix.auth.coreutil

import android.text.TextUtils
import app.parcel.CollectionUtils
import app.parcel.TrustedCaller
import app.parcel.TrustedCallerBuilder
import com.facebook.ultralight.Inject

class TrustedCallerUtils @Inject constructor() {
  /** The form the generated factory calls; the argument is not used. */
  constructor(unused: Int) : this()

  fun createWithFbPermission(packageName: String): TrustedCaller =
    TrustedCallerBuilder()
      .also { if (TextUtils.isEmpty(packageName)) throw CollectionUtils.createDefaultException() }
      .addSignature(packageName)
      .build()
}
