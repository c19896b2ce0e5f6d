/*
 * Keeps a password reset token encrypted at rest. A token is 32 random bytes. Saving encrypts it
 * through the AES256_GCM_HKDF_4KB keyset handle with an AES key held in the Android keystore, then
 * writes it to a file in the app's files directory; reading reverses both steps. The keystore key
 * is created on first use from keyGenParameterSpec. An unlock broadcast receiver retries the read
 * and only logs failures.
 */
package com.lorletix.q4b.common.utils

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import app.parcel.AppContextHolder
import app.parcel.Log2
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.q4b.common.constants.Constants
import java.io.File
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import shared.KeysetHandleWrapper
import shared.KeysetRegistry
import shared.SecurityHelpers

@ScopedOn(Application::class)
class PasswordResetUtil @Inject constructor() {
  val keyGenParameterSpec: KeyGenParameterSpec = SecurityHelpers.keyGenParameterSpec()

  /**
   * Fails through SecurityHelpers.newException when the registry has no entry under that name. The
   * check and the get run under one lock on the registry, and each call builds a new wrapper.
   */
  @Throws(GeneralSecurityException::class)
  fun getAead(): KeysetHandleWrapper {
    val registry = KeysetRegistry.INSTANCE
    // Looks up the registered entry under the registry's lock
    val entry =
        synchronized(registry) {
          val map = registry.entries
          if (!map.containsKey("AES256_GCM_HKDF_4KB")) {
            throw SecurityHelpers.newException("Name AES256_GCM_HKDF_4KB does not exist")
          }
          map["AES256_GCM_HKDF_4KB"]
        }
    return KeysetHandleWrapper(entry)
  }

  /** A new random token for the lockscreen escrow. */
  fun generatePasswordResetToken(): ByteArray =
      ByteArray(TOKEN_SIZE).also { SecureRandom.getInstance(ALGORITHM).nextBytes(it) }

  /** Seals [token] with the keystore key and stores it in the [RESET_TOKEN_FILE] file. */
  fun savePasswordResetToken(token: ByteArray) {
    // Overwrites any earlier token file. A later read can decrypt it only with the same keystore
    // key.
    tokenFile().writeBytes(getAead().encrypt(secretKey(), token))
  }

  /** The token last stored by [savePasswordResetToken]. */
  fun readPasswordResetToken(): ByteArray = getAead().decrypt(secretKey(), tokenFile().readBytes())

  /**
   * Checks on every unlock, which is when the lockscreen activates an escrow token, that the
   * stored token can still be read.
   */
  fun registerPasswordResetObserver(context: Context) {
    // Each call adds a separate receiver on the application context, so calling this twice reads
    // the token twice per unlock.
    context.applicationContext.registerReceiver(
        object : BroadcastReceiver() {
          override fun onReceive(context: Context, intent: Intent) {
            try {
              // A missing token file, or a key that no longer matches the stored bytes, surfaces
              // here as an exception.
              readPasswordResetToken()
            } catch (e: Exception) {
              Log2.w(TAG, "Stored password reset token can't be read", e)
            }
          }
        },
        IntentFilter(Intent.ACTION_USER_PRESENT))
  }

  /**
   * Resolves to the file prt inside filesDir of the context held by AppContextHolder.
   */
  private fun tokenFile() = File(AppContextHolder.get().filesDir, RESET_TOKEN_FILE)

  private fun secretKey(): SecretKey {
    // An AndroidKeyStore instance must be loaded, here with null, before keys can be looked up.
    val keyStore = KeyStore.getInstance(KEY_STORE).apply { load(null) }
    // Reuses the key stored under the spec's alias. If that key is absent, a new AES key is
    // generated and stored, and any token sealed under an earlier key can then no longer be
    // decrypted.
    return keyStore.getKey(keyGenParameterSpec.keystoreAlias, null) as SecretKey?
        ?: KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE)
            .apply { init(keyGenParameterSpec) }
            .generateKey()
  }

  companion object {
    val TAG: String = "${Constants.TAG_PREFIX}PasswordResetUtil"
    const val RESET_TOKEN_FILE = "prt"
    const val TOKEN_SIZE = 32
    /**
     * If no provider offers SHA1PRNG, getInstance throws NoSuchAlgorithmException during token
     * generation.
     */
    const val ALGORITHM = "SHA1PRNG"
    private const val KEY_STORE = "AndroidKeyStore"
  }
}
