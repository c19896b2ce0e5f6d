/*
 * Abstract holder of an action name, package name and component name, all declared non-null.
 */
package com.lorletix.vrnotifications.actions;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class NotificationActionHandler {
  public String mActionName;
  public String mPackageName;
  public String mComponentName;
}
