package com.lorletix.q4b.common;

public class R {
    public static class color {
        public static final int newOCPrimaryText = 2131099669;
        public static final int newOCSecondaryText = 2131099670;
        public static final int ocAccent = 2131099717;
        public static final int ocNegative = 2131099718;
        public static final int ocPanelBackground = 2131099719;
        public static final int ocPanelEnrollmentBackground = 2131099720;
        public static final int ocPanelGradientEnd = 2131099671;
        public static final int ocPanelGradientStart = 2131099672;
        public static final int ocPositive = 2131099723;
        public static final int ocPrimaryButtonBackground = 2131099673;
        public static final int ocPrimaryButtonText = 2131099725;
        public static final int ocPrimaryText = 2131099674;
        public static final int ocProgressIndicatorForeground = 2131099727;
        public static final int ocSecondaryButtonBackground = 2131099728;
        public static final int ocSecondaryButtonText = 2131099729;
        public static final int ocSecondaryText = 2131099730;
        public static final int ocWarning = 2131099731;
    }

    public static class dimen {
        public static final int button_min_height = 2131165265;
        public static final int button_min_width = 2131165215;
        public static final int default_button_font_size = 2131165275;
        public static final int default_corner_radius = 2131165276;
        public static final int default_font_size = 2131165277;
        public static final int default_padding = 2131165278;
        public static final int default_sub_font_size = 2131165279;
        public static final int extra_small_padding = 2131165282;
        public static final int icon_size = 2131165290;
        public static final int large_padding = 2131165291;
        public static final int small_padding = 2131165307;
    }

    public static class drawable {
        public static final int ic_error = 2131230822;
    }

    public static class string {
        public static final int action_retry = 2131820571;
    }

    public static class style {
        public static final int Theme_AppCompat_Light_NoActionBar_FullScreen = 2131886210;
    }
}
