/*
 * Holds string constants that name configuration entries, all kept in one nested class so callers
 * refer to a key by field rather than by typing the literal. Every key except the namespace
 * constant is written as the namespace, a colon, then the field's own name, so a lookup built from
 * a field matches a key of exactly that text. The values are compile-time constants, so callers
 * get them inlined and must be recompiled if one changes.
 */
package com.lorletix.http.core.interceptor.integrity;

public final class DC {
  /**
   * Groups every key under one namespace; the nested class name matches the namespace text that
   * prefixes each value.
   */
  public static class oculus_integrity {
    /**
     * The bare namespace with no colon; it equals the text before the colon in every other
     * constant here.
     */
    public static final String __CONFIG__ = "oculus_integrity";
    /**
     * This key and the next differ only by a trailing s, so picking the wrong field reads a
     * different entry without any error.
     */
    public static final String hsr_app_id = "oculus_integrity:hsr_app_id";
    public static final String hsr_app_ids = "oculus_integrity:hsr_app_ids";
    /**
     * Long values wrap onto a second line but are still one literal in the same
     * namespace-colon-name form.
     */
    public static final String hsr_tw_pui_poll_to_remove =
        "oculus_integrity:hsr_tw_pui_poll_to_remove";
    public static final String vr_integrity_user_ban_service_client_gk =
        "oculus_integrity:vr_integrity_user_ban_service_client_gk";
    public static final String checkpoint_interceptor_enabled =
        "oculus_integrity:checkpoint_interceptor_enabled";
    public static final String abuse_report_recording_max_duration_ms =
        "oculus_integrity:abuse_report_recording_max_duration_ms";
    public static final String pay_in_hold_notification =
        "oculus_integrity:pay_in_hold_notification";
    public static final String horizon_report_individual_message =
        "oculus_integrity:horizon_report_individual_message";
    public static final String horizon_content_reporting_connect =
        "oculus_integrity:horizon_content_reporting_connect";
    public static final String horizon_user_report_dedup =
        "oculus_integrity:horizon_user_report_dedup";
    public static final String tw_pui_world_report_entrypoint =
        "oculus_integrity:tw_pui_world_report_entrypoint";
    public static final String twilight_block_pui_entrypoint =
        "oculus_integrity:twilight_block_pui_entrypoint";
    public static final String rl_integrity_show_contextual_education =
        "oculus_integrity:rl_integrity_show_contextual_education";
    public static final String rl_integrity_tw_show_account_status =
        "oculus_integrity:rl_integrity_tw_show_account_status";
    public static final String rl_integrity_show_blocking_upsell =
        "oculus_integrity:rl_integrity_show_blocking_upsell";
    public static final String rl_integrity_app_flagging_vr =
        "oculus_integrity:rl_integrity_app_flagging_vr";
    public static final String rl_integrity_report_config_subreasons =
        "oculus_integrity:rl_integrity_report_config_subreasons";
    public static final String rl_integrity_report_flow_education_complete =
        "oculus_integrity:rl_integrity_report_flow_education_complete";
    public static final String rl_integrity_enable_impersonated_user_selector =
        "oculus_integrity:rl_integrity_enable_impersonated_user_selector";
    public static final String rl_integrity_groups_use_one_page_report_flow =
        "oculus_integrity:rl_integrity_groups_use_one_page_report_flow";
    public static final String rl_integrity_simulate_no_network =
        "oculus_integrity:rl_integrity_simulate_no_network";
    public static final String rl_integrity_reporting_callback_delay =
        "oculus_integrity:rl_integrity_reporting_callback_delay";
    public static final String rl_integrity_fta_unlawful_content =
        "oculus_integrity:rl_integrity_fta_unlawful_content";
    public static final String rl_integrity_fta_ip_contact_form =
        "oculus_integrity:rl_integrity_fta_ip_contact_form";
    public static final String rl_integrity_fta_content_category =
        "oculus_integrity:rl_integrity_fta_content_category";
    public static final String rl_integrity_fta_subreason_selection_modal =
        "oculus_integrity:rl_integrity_fta_subreason_selection_modal";
    public static final String rl_integrity_render_as_panel =
        "oculus_integrity:rl_integrity_render_as_panel";
    /**
     * A key added after this one should keep the same namespace-colon-name form so it stays
     * consistent with the others.
     */
    public static final String rl_integrity_user_review_reactive_report =
        "oculus_integrity:rl_integrity_user_review_reactive_report";
  }
}
