/*
 * Builder for guiding toasts that adds progress state to the shared builder and passes its context
 * to the base class.
 */
package com.lorletix.vrnotificationslib;

import android.content.Context;

import com.facebook.infer.annotation.Nullsafe;
import com.lorletix.vrnotifications.builder.AbstractVrNotifBuilder;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class VrGuidingToastBuilder extends AbstractVrNotifBuilder<VrGuidingToastBuilder> {

  /**
   * Nothing here ties mProgress to mProgressMax or to the indeterminate flag.
   */
  public int mProgressMax;
  public int mProgress;
  public boolean mIndeterminateProgress;


  public VrGuidingToastBuilder(Context context) {
    super(context);
  }
}
