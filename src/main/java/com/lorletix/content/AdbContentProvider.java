/*
 * Abstract provider whose constructor and final write-permission check both throw on every call,
 * so neither ever returns normally.
 */
package com.lorletix.content;

import app.parcel.Throwers;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class AdbContentProvider extends OculusPublicContentProvider {
  public static final int SHELL_UID = 2000;

  public AdbContentProvider() {
    throw Throwers.createAndThrow();
  }

  @Override
  public final boolean onCheckWritePermissions() {
    throw Throwers.createAndThrow();
  }
}
