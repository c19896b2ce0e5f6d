/*
 * Maps each toast category to an integer priority, in steps of one from -4 for
 * FULL_PASSTHROUGH_GUIDING up to 3 for NORMAL.
 */
package com.lorletix.vrnotifications.notifattributes;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public enum ToastDisplayPriority {
  FULL_PASSTHROUGH_GUIDING(-4),
  GUARDIAN_GUIDING(-3),
  GUIDING(-2),
  CALLING(-1),
  PROGRESS(0),
  SAFETY(1),
  CRITICAL(2),
  NORMAL(3);


  public int mPriorityInt;

  private ToastDisplayPriority(final int priorityInt) {
    this.mPriorityInt = priorityInt;
  }
}
