/*
 * Abstract base that holds an Android Context in a public field for subclasses.
 */
package com.lorletix.common.init;

import android.content.Context;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class AppInitLockHelper {
  public Context mContext;
}
