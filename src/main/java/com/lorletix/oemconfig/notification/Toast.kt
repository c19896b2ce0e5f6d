/*
 * The catalog of toasts this app posts. Each entry bundles a notification id, title, body and icon
 * resources, whether the icon is system tinted, whether kiosk or shared mode may show it, and the
 * logging hook run for it. The enabled and disabled variants of a feature share one id constant,
 * so only the chosen entry tells the two states apart.
 */
package com.lorletix.oemconfig.notification

import com.lorletix.oemconfig.R
import com.lorletix.oemconfig.logging.EventLogger

/**
 * The toasts this app shows. A system-tinted icon is sent as a system icon id, any other as this
 * app's icon; only toasts with showInKioskMode are shown in kiosk or shared mode.
 */
enum class Toast(
    val id: Int,
    val titleResId: Int,
    val contentResId: Int,
    val iconResId: Int,
    val iconUsesSystemTint: Boolean,
    val showInKioskMode: Boolean,
    val logEvent: (EventLogger) -> Unit,
) {
  /**
   * REBOOT is the only entry with showInKioskMode true, so it is the only toast shown in kiosk or
   * shared mode. Its icon is system tinted, and it passes NoOpToastEvent as its hook.
   */
  REBOOT(
      Constants.REBOOT_NOTIFICATION_ID,
      R.string.notification_config_change_reboot_required_title,
      R.string.notification_config_change_reboot_required_body,
      R.drawable.ic_notif_alert, true, true, NoOpToastEvent),
  APP_STORE_ENABLED(
      Constants.APP_STORE_PERMISSION_NOTIFICATION_ID,
      R.string.notification_app_store_enabled_title,
      R.string.notification_app_store_enabled_body,
      R.drawable.store_app_icon, false, false, AppStoreEnabledToastEvent),
  APP_STORE_DISABLED(
      Constants.APP_STORE_PERMISSION_NOTIFICATION_ID,
      R.string.notification_app_store_disabled_title,
      R.string.notification_app_store_disabled_body,
      R.drawable.store_app_icon, false, false, AppStoreDisabledToastEvent),
  SOCIAL_FEATURES_ENABLED(
      Constants.SOCIAL_FEATURE_PERMISSION_NOTIFICATION_ID,
      R.string.notification_social_features_enabled_title,
      R.string.notification_social_features_enabled_body,
      R.drawable.people_app_icon, false, false, SocialEnabledToastEvent),
  SOCIAL_FEATURES_DISABLED(
      Constants.SOCIAL_FEATURE_PERMISSION_NOTIFICATION_ID,
      R.string.notification_social_features_disabled_title,
      R.string.notification_social_features_disabled_body,
      R.drawable.people_app_icon, false, false, SocialDisabledToastEvent),
  /**
   * Unlike the app store and social entries, the multi-user pair uses a system-tinted icon, so its
   * icon is sent as a system icon id.
   */
  MULTI_USER_ENABLED(
      Constants.MULTI_USER_PERMISSIONS_NOTIFICATION_ID,
      R.string.notification_multi_user_enabled_title,
      R.string.notification_multi_user_enabled_body,
      R.drawable.oc_icon_profile_circle_filled_48, true, false, MultiUserEnabledToastEvent),
  MULTI_USER_DISABLED(
      Constants.MULTI_USER_PERMISSIONS_NOTIFICATION_ID,
      R.string.notification_multi_user_disabled_title,
      R.string.notification_multi_user_disabled_body,
      R.drawable.oc_icon_profile_circle_filled_48, true, false, MultiUserDisabledToastEvent),
}
