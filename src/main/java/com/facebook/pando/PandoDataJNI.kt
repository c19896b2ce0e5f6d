/*
 * Kotlin half of a JNI hybrid object; its companion loads the pando-jni native library when the
 * class is initialized.
 */
package com.facebook.pando

import app.parcel.NativeLibLoader
import com.facebook.jni.HybridClassBase
import com.facebook.proguard.annotations.DoNotStripAny

@DoNotStripAny
class PandoDataJNI : HybridClassBase() {

  companion object {

    init {

      NativeLibLoader.loadLibrary("pando-jni")
    }
  }
}
