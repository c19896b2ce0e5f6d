package com.lorletix.q4bservice;

public class R {
  public static class raw {
    public static final int q4bservice_preferences_store_schema = 2131755008;
  }

  public static class string {
    public static final int app_name = 2131820565;

    public static final int provisioning_error_description = 2131820586;

    public static final int provisioning_error_title_default = 2131820587;

    public static final int provisioning_error_title_required_apps = 2131820588;

    public static final int provisioning_retry = 2131820589;

    public static final int provisioning_success = 2131820611;

    public static final int provisioning_text_default = 2131820590;

    public static final int provisioning_text_line2 = 2131820591;

    public static final int provisioning_text_required_apps = 2131820592;

    public static final int ve_download_error_toast_message = 2131820598;

    public static final int ve_download_error_toast_title = 2131820599;

    public static final int ve_download_toast_message = 2131820600;

    public static final int ve_download_toast_title = 2131820601;
  }

  public static class mipmap {
    public static final int ic_launcher = 2131623936;
  }

  public static class layout {
    public static final int activity_provisioning_new = 2131558424;
  }

  public static class id {
    public static final int btnRetry = 2131361851;

    public static final int pbLoading = 2131361888;

    public static final int rlEnrollmentError = 2131361893;

    public static final int rlEnrollmentLoading = 2131361894;

    public static final int tvErrorDetail = 2131361944;

    public static final int tvErrorStatus = 2131361945;

    public static final int tvLoadingStatus = 2131361946;

    public static final int tvLoadingStatusSecondLine = 2131361947;
  }

  public static class font {
    public static final int Optimistic_Display_A_Bd = 2131296256;

    public static final int Optimistic_Display_A_BdIt = 2131296257;

    public static final int Optimistic_Display_A_Md = 2131296258;

    public static final int Optimistic_Display_A_MdIt = 2131296259;

    public static final int Optimistic_Display_A_SBd = 2131296260;

    public static final int Optimistic_Display_A_SBdIt = 2131296261;

    public static final int Optimistic_Text_A_Bd = 2131296262;

    public static final int Optimistic_Text_A_BdIt = 2131296263;

    public static final int Optimistic_Text_A_It = 2131296264;

    public static final int Optimistic_Text_A_Md = 2131296265;

    public static final int Optimistic_Text_A_MdIt = 2131296266;

    public static final int Optimistic_Text_A_Rg = 2131296257;

    public static final int Optimistic_Text_A_XBd = 2131296268;

    public static final int Optimistic_Text_A_XBdIt = 2131296269;
  }

  public static class drawable {
    public static final int enrollment_error_gradient_background = 2131230805;

    public static final int enrollment_gradient_background = 2131230805;

    public static final int rounded_button = 2131230825;
  }
}
