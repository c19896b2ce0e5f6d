/*
 * Keeps no cipher between calls; each encrypt or decrypt gets a new Cipher for the stored
 * transformation.
 */
package shared

import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * AEAD over a [KeysetRegistry] entry: the ciphertext is the 12-byte IV followed by the sealed data
 * with its 128-bit tag.
 */
class KeysetHandleWrapper(private val transformation: String?) {

  fun encrypt(key: SecretKey, plaintext: ByteArray): ByteArray {
    val cipher = Cipher.getInstance(transformation)
    // No IV is supplied here, so the provider generates one, and cipher.iv reads it back.
    cipher.init(Cipher.ENCRYPT_MODE, key)
    return cipher.iv + cipher.doFinal(plaintext)
  }

  fun decrypt(key: SecretKey, ciphertext: ByteArray): ByteArray {
    val cipher = Cipher.getInstance(transformation)
    // The first 12 bytes are the IV, and the rest, tag included, is authenticated and decrypted. A
    // 40-byte input yields 12 plaintext bytes.
    cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_BITS, ciphertext, 0, IV_SIZE))
    return cipher.doFinal(ciphertext, IV_SIZE, ciphertext.size - IV_SIZE)
  }

  companion object {
    private const val IV_SIZE = 12
    private const val TAG_BITS = 128
  }
}
