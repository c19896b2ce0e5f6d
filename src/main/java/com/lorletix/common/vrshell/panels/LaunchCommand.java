/*
 * Describes a launch request as public mutable fields: a component name plus optional settings,
 * each nullable so an unset option stays null.
 */
package com.lorletix.common.vrshell.panels;

import androidx.annotation.Nullable;

import java.util.UUID;

public abstract class LaunchCommand {
  public enum Target {
    SELF("self"),
    NOT_SELF("notself"),
    MODAL("modal"),
    OTHER("other");
    /**
     * Lowercase string form of the target, for example NOT_SELF maps to notself.
     */
    public final String mType;
    Target(String type) {
      mType = type;
    }
  }

  public String mComponentName;
  public @Nullable String mExtraUri;
  public @Nullable Boolean mSkipDestinationUi;
  public @Nullable Boolean mNewInstance;
  public @Nullable Long mStartTimestampMs;
  public @Nullable UUID mLaunchId;
  public @Nullable Target mTarget;
}
