/*
 * Gives each sound setting a loop count. DEFAULT is 0, CALLING is 15, and INDEFINITE uses -1.
 */
package com.lorletix.vrnotifications.util;

import com.facebook.infer.annotation.Nullsafe;

/**
 * Number of looping for notification sound.
 *
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
public enum NotificationsSoundLoop {
  DEFAULT(0),
  CALLING(15),
  INDEFINITE(-1);

  public final int mLoop;

  private NotificationsSoundLoop(int loop) {
    this.mLoop = loop;
  }
}
