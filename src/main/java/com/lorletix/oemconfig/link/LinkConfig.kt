/*
 * Example: IS_APP_STORE_ENABLED is stored as is_app_store_enabled, so renaming a constant renames
 * its preference.
 */
package com.lorletix.oemconfig.link

/** Device states shared with the companion link; the preference name is the lowercase name. */
enum class LinkConfig {
  IS_APP_STORE_ENABLED,
  IS_SOCIAL_ENABLED,
}
