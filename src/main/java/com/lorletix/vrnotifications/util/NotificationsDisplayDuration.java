/*
 * Gives each named display duration an integer length, from 1 for GROUPED up to 100000 for
 * INDEFINITE.
 */
package com.lorletix.vrnotifications.util;

import com.facebook.infer.annotation.Nullsafe;

/**
 * Length of Notifications Should Display
 *
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
public enum NotificationsDisplayDuration {
  DEFAULT(5),
  SHORT(3),
  GROUPED(1),
  LONG(7),
  EXTENDED(15),
  CALLING(30),
  EXTENDED_CALLING(45),
  LONGER_EXTENDED_CALLING(60),
  /**
   * INDEFINITE is a large finite number, not a special marker.
   */
  INDEFINITE(100000);

  public final int length;

  private NotificationsDisplayDuration(final int length) {
    this.length = length;
  }
}
