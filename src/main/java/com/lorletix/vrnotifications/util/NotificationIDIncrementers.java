/*
 * Shares two process-wide atomic counters that can hand out distinct ints to any thread.
 */
package com.lorletix.vrnotifications.util;

import com.facebook.infer.annotation.Nullsafe;

import java.util.concurrent.atomic.AtomicInteger;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class NotificationIDIncrementers {

  /**
   * Starts at 10000, apart from the action counter's 20000.
   */
  public static final AtomicInteger mNotificationIncrementer =
      new AtomicInteger(10000);

  public static final AtomicInteger mNotificationActionIncrementer =
      new AtomicInteger(20000);
}
