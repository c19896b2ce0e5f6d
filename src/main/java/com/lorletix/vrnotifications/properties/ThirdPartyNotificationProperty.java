/*
 * Holds a notification from another app: its package name, title, message and payload, plus an
 * ndid. Each of the four string keys matches one of these fields.
 */
package com.lorletix.vrnotifications.properties;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class ThirdPartyNotificationProperty {
  /**
   * The ndid field has no matching key.
   */
  public static final String KEY_PACKAGE_NAME = "app_package_name";
  public static final String KEY_MESSAGE = "message";
  public static final String KEY_TITLE = "title";
  public static final String KEY_PAYLOAD = "data_payload";

  public String ndid;
  public String packageName;
  public String title;
  public String message;
  public String payload;


}
