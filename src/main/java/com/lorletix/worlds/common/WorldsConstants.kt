/*
 * Holds fixed string keys, world IDs, package names, deeplinks and accent colors for the VR and MR
 * home worlds. It also holds the relative path of the worlds-tab proto datastore file. Values are
 * compile-time constants, except the two color lists.
 */
package com.lorletix.worlds.common

data object WorldsConstants {
  const val RECENTLY_VISITED = "RECENTLY_VISITED"
  const val SAVED_WORLDS = "SAVED_WORLDS"
  const val SUGGESTED_WORLDS__WORLDS = "SUGGESTED_WORLDS__WORLDS"
  const val SUGGESTED_WORLDS__FRIENDS_ACTIVE = "SUGGESTED_WORLDS__FRIENDS_ACTIVE"
  const val SUGGESTED_WORLDS__EVENTS = "SUGGESTED_WORLDS__EVENTS"
  const val SUGGESTED_WORLDS__INVITES = "SUGGESTED_WORLDS__INVITES"
  const val DEFAULT_HOME_WORLD_ID_KEY: String = "default_home_world_id"
  const val MR_HOME_WORLD_ID = "9351906201599529"
  const val VR_HOME_WORLD_ID = "23962112766754633"
  const val VR_HOME_PACKAGE = "com.meta.shell.env.home"
  const val MR_HOME_PACKAGE = "com.meta.shell.env.mrhome"
  /**
   * Built from VR_HOME_PACKAGE, so changing that package also changes this link.
   */
  const val VR_HOME_DEEPLINK = "spaces://native/space/$VR_HOME_PACKAGE"
  const val MR_HOME_DEEPLINK = "spaces://native/space/mr"
  const val HORIZON_PACKAGE_NAME: String = "com.facebook.horizon"

  /**
   * Two hex color strings per home; VR_HOME_ACCENT_COLORS below follows the same format.
   */
  val MR_HOME_ACCENT_COLORS: List<String> = listOf("#B48757", "#52642A")

  val VR_HOME_ACCENT_COLORS: List<String> = listOf("#A47856", "#8E5110")
  /**
   * Relative path of the proto datastore file for the worlds tab.
   */
  const val PROTO_DATASTORE_FILE = "datastore/navigator_worlds_tab_data_store.pb"
}
