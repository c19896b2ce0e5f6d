/*
 * Singleton lookup from key template name to cipher transformation. Its one entry maps to AES-GCM
 * without padding.
 */
package shared

/** The named AEAD key templates the app can use, each mapped to its cipher transformation. */
class KeysetRegistry private constructor() {
  val entries: Map<String, String> = mapOf("AES256_GCM_HKDF_4KB" to "AES/GCM/NoPadding")

  companion object {
    @JvmField val INSTANCE = KeysetRegistry()
  }
}
