package com.lorletix.oemconfig;

public class R {
    public static class mipmap {
        public static final int ic_launcher = 0x7f0e0000, ic_launcher_adaptive_back = 0x7f0e0001, ic_launcher_adaptive_fore = 0x7f0e0002;
    }

    public static class raw {
        public static final int oemconfig_preferences_store_schema = 0x7f100000;
    }

    public static class font {
        public static final int Optimistic_Display_A_Bd = 0x7f090000, Optimistic_Display_A_BdIt = 0x7f090001, Optimistic_Text_A_Rg = 0x7f09000b, Optimistic_Display_A_Md = 0x7f090002, Optimistic_Display_A_MdIt = 0x7f090003, Optimistic_Display_A_SBd = 0x7f090004, Optimistic_Display_A_SBdIt = 0x7f090005, Optimistic_Text_A_Bd = 0x7f090006, Optimistic_Text_A_BdIt = 0x7f090007, Optimistic_Text_A_It = 0x7f090008, Optimistic_Text_A_Md = 0x7f090009, Optimistic_Text_A_MdIt = 0x7f09000a, Optimistic_Text_A_XBd = 0x7f09000c, Optimistic_Text_A_XBdIt = 0x7f09000d;
    }

    public static class layout {
        public static final int session_setup = 0x7f0d0020;
    }

    public static class drawable {
        public static final int gradient_background = 0x7f080055;
        public static final int ic_notif_alert = 0x7f08005d;
        public static final int oc_icon_profile_circle_filled_48 = 0x7f080062;
        public static final int people_app_icon = 0x7f080064;
        public static final int people_gradient = 0x7f080065;
        public static final int people_icon = 0x7f080066;
        public static final int rounded_button = 0x7f080069;
        public static final int store_app_icon = 0x7f08006b;
        public static final int store_gradient = 0x7f08006c;
        public static final int store_icon = 0x7f08006d;
    }

    public static class array {
        public static final int allowed_device_owner_signatures = 0x7f030000;
        public static final int device_settings_with_pin = 0x7f030001;
        public static final int device_settings_with_pin_values = 0x7f030002;
        public static final int mini_nux_step_entries = 0x7f030004;
        public static final int mini_nux_step_values = 0x7f030005;
    }

    public static class bool {
        public static final int config_enable_integration = 0x7f050002;
    }

    public static class id {
        public static final int btnRetry = 0x7f0a003b;
        public static final int rlLoading = 0x7f0a0067;
        public static final int rlSessionSetupError = 0x7f0a0068;
        public static final int rlSessionSetupLoading = 0x7f0a0069;
        public static final int tvErrorDetail = 0x7f0a0098;
        public static final int tvErrorStatus = 0x7f0a0099;
        public static final int tvLoadingStatus = 0x7f0a009a;
        public static final int tvLoadingStatusSecondLine = 0x7f0a009b;
    }

    public static class string {
        public static final int notification_app_store_disabled_body = 0x7f11001a;
        public static final int notification_app_store_disabled_title = 0x7f11001b;
        public static final int notification_app_store_enabled_body = 0x7f11001c;
        public static final int notification_app_store_enabled_title = 0x7f11001d;
        public static final int notification_multi_user_disabled_body = 0x7f110022;
        public static final int notification_multi_user_disabled_title = 0x7f110023;
        public static final int notification_multi_user_enabled_body = 0x7f110024;
        public static final int notification_multi_user_enabled_title = 0x7f110025;
        public static final int notification_social_features_disabled_body = 0x7f110026;
        public static final int notification_social_features_disabled_title = 0x7f110027;
        public static final int notification_social_features_enabled_body = 0x7f110028;
        public static final int notification_social_features_enabled_title = 0x7f110029;
        public static final int session_setup_error_description = 0x7f110031;
        public static final int session_setup_error_title = 0x7f110032;
        public static final int session_setup_retry = 0x7f110033;
        public static final int session_setup_text = 0x7f110034;
        public static final int session_setup_text_line2 = 0x7f110035;
        public static final int notification_config_change_reboot_required_body = 0x7f11001e;
        public static final int notification_config_change_reboot_required_title = 0x7f11001f;
        public static final int notification_config_change_shutdown_required_body = 0x7f110020;
        public static final int notification_config_change_shutdown_required_title = 0x7f110021;
        public static final int oemconfig_app_name = 0x7f11003e;
        public static final int restriction_title_admin_pin = 0x7f110047;
        public static final int restriction_title_app_store_enabled = 0x7f110048;
        public static final int restriction_title_controller_free_enabled = 0x7f110049;
        public static final int restriction_title_device_settings_with_pin = 0x7f11004a;
        public static final int restriction_title_horizon_store_apps = 0x7f11004b;
        public static final int restriction_title_identity_enabled = 0x7f11004c;
        public static final int restriction_title_launcher_component = 0x7f11004d;
        public static final int restriction_title_meta_ai_enabled = 0x7f11004e;
        public static final int restriction_title_mini_nux_steps = 0x7f11004f;
        public static final int restriction_title_multi_user_enabled = 0x7f110050;
        public static final int restriction_title_offline_mode_enabled = 0x7f110051;
        public static final int restriction_title_passthrough_by_default = 0x7f110052;
        public static final int restriction_title_quest_tv_enabled = 0x7f110053;
        public static final int restriction_title_screen_capture_enabled = 0x7f110054;
        public static final int restriction_title_session_cleanup_app_exclusion = 0x7f110055;
        public static final int restriction_title_shared_mode_enabled = 0x7f110056;
        public static final int restriction_title_shared_mode_section = 0x7f110057;
        public static final int restriction_title_social_enabled = 0x7f110058;
        public static final int restriction_title_stationary_boundary_by_default = 0x7f110059;
        public static final int restriction_title_travel_mode = 0x7f11005a;
        public static final int restrictions_title_inactivity_timeout = 0x7f11005b;
        public static final int session_setup_success = 0x7f110061;
    }

    public static class xml {
        public static final int app_restrictions = 0x7f140000;
    }
}
