/*
 * Abstract NotificationAction subclass that adds nullable extra data and a non-null
 * NotificationActionHandler reference.
 */
package com.lorletix.vrnotifications.actions;

import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.Nullable;

@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class NotificationRawAction extends NotificationAction {
  @Nullable public String mExtraData;

  public NotificationActionHandler mActionHandler;
}
