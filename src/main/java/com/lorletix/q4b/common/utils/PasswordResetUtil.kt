package com.lorletix.q4b.common.utils

import android.app.Application
import android.security.keystore.KeyGenParameterSpec
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.q4b.common.constants.Constants
import java.security.GeneralSecurityException
import shared.KeysetHandleWrapper
import shared.KeysetRegistry
import shared.SecurityHelpers

@ScopedOn(Application::class)
class PasswordResetUtil @Inject constructor() {
  val keyGenParameterSpec: KeyGenParameterSpec = SecurityHelpers.keyGenParameterSpec()

  @Throws(GeneralSecurityException::class)
  fun getAead(): KeysetHandleWrapper {
    // The registry is shared, so the presence check and the read run under its monitor.
    val registry = KeysetRegistry.INSTANCE
    // Looks up the registered entry under the registry's lock
    val entry =
        synchronized(registry) {
          val map = registry.entries
          // A missing name throws here instead of passing a null entry to KeysetHandleWrapper.
          if (!map.containsKey("AES256_GCM_HKDF_4KB")) {
            throw SecurityHelpers.newException("Name AES256_GCM_HKDF_4KB does not exist")
          }
          map["AES256_GCM_HKDF_4KB"]
        }
    return KeysetHandleWrapper(entry)
  }

  companion object {
    val TAG: String = "${Constants.TAG_PREFIX}PasswordResetUtil"
    const val RESET_TOKEN_FILE = "prt"
    const val TOKEN_SIZE = 32
    const val ALGORITHM = "SHA1PRNG"
  }
}
