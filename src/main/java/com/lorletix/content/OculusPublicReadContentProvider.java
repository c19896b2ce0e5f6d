/*
 * Abstract provider subclass whose constructor and assertReadOnlyPermissions override both throw
 * on every call, so neither can complete normally.
 */
package com.lorletix.content;

import app.parcel.Throwers;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class OculusPublicReadContentProvider extends OculusFbPermissionsContentProvider {
  public OculusPublicReadContentProvider() {
    throw Throwers.createAndThrow();
  }

  @Override
  public void assertReadOnlyPermissions() {
    throw Throwers.createAndThrow();
  }
}
