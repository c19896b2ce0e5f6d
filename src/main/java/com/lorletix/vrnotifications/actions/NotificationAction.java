/*
 * Abstract base for notification actions, holding a title and an icon given as a nullable string
 * or an int resource ID.
 */
package com.lorletix.vrnotifications.actions;

import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.Nullable;

@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class NotificationAction {
  public static final String TAG = "NotificationAction";

  public String mTitle;

  @Nullable public String mIcon;

  public int mIconResourceID;
}
