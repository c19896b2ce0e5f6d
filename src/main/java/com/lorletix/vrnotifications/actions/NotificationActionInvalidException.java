/*
 * Abstract checked exception type whose Reason enum lists six failure kinds.
 */
package com.lorletix.vrnotifications.actions;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class NotificationActionInvalidException extends Exception {
  public enum Reason {
    INVALID_ICON("invalid_icon"),
    MISSING_TITLE("missing_title"),
    MISSING_ACTION_HANDLER_FIELDS("missing_action_handler_fields"),
    PACKAGE_VERSION_CHECK_FAILED("package_version_check_failed"),
    UNHANDLED_ACTION_TYPE("unhandled_action_type"),
    JSON_PARSE_FAILURE("json_parse_failure");

    /**
     * Each constant stores a lowercase form of its own name, so MISSING_TITLE holds
     * "missing_title".
     */
    public final String reason;

    Reason(String reason) {
      this.reason = reason;
    }
  }
}
