package com.lorletix.vrnotifications.util;

import com.facebook.infer.annotation.Nullsafe;

/**
 * Notification can have multiple locations where notifications can be displayed. Here we define the
 * combinations of where notifications can be displayed.
 *
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
public enum NotificationDisplayDecision {
  /**
   * The notification will only be displayed in the notification feed.
   */
  FEED,
  /**
   * The notification will be displayed in the notification feed and toast.
   */
  FEED_AND_TOAST,
  /**
   * No display locations is selected,
   */
  UNDEFINED
}
