/*
 * Abstract holder for one notification action's fields, where only mTitle and mActionType are
 * non-null; the nested Builder carries the same nine fields, all nullable, and declares no build
 * method.
 */
package com.lorletix.vrnotifications.actions;

import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.Nullable;

@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class NotificationActionData {
  public String mTitle;
  public NotificationActionType mActionType;
  /**
   * The boxed Boolean allows three states: null when not set, true, and false.
   */
  @Nullable public Boolean mIsTextOnly;
  @Nullable public String mActionName;
  @Nullable public String mPackageName;
  @Nullable public String mPackageMinimumVersion;
  @Nullable public String mComponentName;
  @Nullable public String mExtraData;
  @Nullable public String mServerIconKey;

  public static class Builder {
    public @Nullable String mActionName;
    public @Nullable NotificationActionType mActionType;
    public @Nullable String mTitle;
    public @Nullable Boolean mIsTextOnly;
    public @Nullable String mPackageName;
    public @Nullable String mPackageMinimumVersion;
    public @Nullable String mExtraData;
    public @Nullable String mServerIconKey;
    public @Nullable String mComponentName;
  }
}
