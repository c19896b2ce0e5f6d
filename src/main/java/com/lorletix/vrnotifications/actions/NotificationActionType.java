/*
 * Four action kinds, in declaration order: deeplink, destination, dismiss and raw.
 */
package com.lorletix.vrnotifications.actions;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public enum NotificationActionType {
  DEEPLINK,
  DESTINATION,
  DISMISS,
  RAW
}
